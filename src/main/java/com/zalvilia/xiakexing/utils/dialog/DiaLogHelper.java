/*
 * Shows a full-screen yes/no popup with a title the caller supplies, and reports which button was
 * tapped through an IDiaLog callback. getInit hands out one shared instance. showDialog inflates
 * the layout, routes both buttons to this listener, and stores the popup and callback in fields
 * that the next showDialog call replaces. onClick dismisses the stored popup, then calls onSuccess
 * or onFailure.
 */
package com.zalvilia.xiakexing.utils.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvilia.xiakexing.R;

public class DiaLogHelper implements View.OnClickListener {
    private PopupWindow actionSheet;
    /**
     * Created on the first getInit call. Every caller shares it, so dismiss and onClick act on
     * whichever showDialog ran last.
     */
    private static DiaLogHelper diaLogHelper;
    private IDiaLog iDiaLog;

    public static DiaLogHelper getInit(){
        if(diaLogHelper == null){
            diaLogHelper = new DiaLogHelper();
        }
        return diaLogHelper;
    }

    public void showDialog(Context context, String title, IDiaLog iDiaLog){
        this.iDiaLog = iDiaLog;
        View dialog = LayoutInflater.from(context).inflate(R.layout.dia_log_layout, null);
        RelativeLayout layout = dialog.findViewById(R.id.dia_log_layout);
        // Alpha 100 on the 0 to 255 scale leaves the layout's background partly see-through.
        layout.getBackground().setAlpha(100);
        TextView textView = dialog.findViewById(R.id.title_text);
        textView.setText(title);
        Button btnSubmit = dialog.findViewById(R.id.yes_button);
        Button btnCancel = dialog.findViewById(R.id.no_button);
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        ShowPopupWindowHelp showPopupWindowHelp = new ShowPopupWindowHelp();
        // The cast needs an Activity context. The popup is built unfocusable, with 0 passed as its
        // animation style.
        actionSheet = showPopupWindowHelp.initPopupWindowNotHide((Activity) context, dialog, 0);
    }

    public interface IDiaLog{
        void onSuccess();
        void onFailure();
    }

    @Override
    public void onClick(View v) {
        // Dismissed before the callback runs, so a handler that calls showDialog again keeps its
        // new popup.
        switch (v.getId()){
            case R.id.no_button:
                dismiss();
                this.iDiaLog.onFailure();
                break;
            case R.id.yes_button:
                dismiss();
                this.iDiaLog.onSuccess();
                break;

        }
    }

    /**
     * Does nothing if no popup has been shown yet.
     */
    public void dismiss(){
        if(this.actionSheet != null) this.actionSheet.dismiss();
    }
}
