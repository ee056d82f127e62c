/*
 * Shows a fixed-size dialog with a progress bar and a percentage label. onCreate inflates the
 * layout, keeps references to both views and sizes the window to 220 by 160 dp. After that,
 * callers push values through setProgressBar. The fields are only assigned in onCreate, so
 * setProgressBar works only after the dialog has been created, for example by show.
 */
package com.zalvilia.xiakexing.dilaog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.utils.DensityUtil;

public class UpdateDialog extends Dialog {
    private Context context;
    private View view;
    private String value;
    private ProgressBar progressBar;
    private TextView progressText;
    private View.OnClickListener listener;

    public UpdateDialog(Context context) {
        super(context);
        this.context = context;
    }

    public UpdateDialog(Context context,  String value, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Values of 0 or below show as 1, and exactly 100 shows as 99. For example, 0 gives "1%" and
     * 100 gives "99%", while values above 100 pass through unchanged.
     */
    public void setProgressBar(int progress){
        if(progress<=0){
            progress=1;
        }
        if(progress==100){
            progress=99;
        }
        progressBar.setProgress(progress);
        progressText.setText(progress+"%");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        view = View.inflate(context, R.layout.dialog_update_layout, null);
        progressText = (TextView)view.findViewById(R.id.progress_text);
        progressBar = (ProgressBar)view.findViewById(R.id.step_progress_bar_2);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        // setCancelable(false) comes after setCanceledOnTouchOutside(true) and leaves the dialog
        // non-cancelable, so the outside-touch setting has no effect.
        setCancelable(false);

        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        // dp2px turns the dp sizes into pixels for the current screen density before they are
        // applied to the window.
        lp.height = DensityUtil.dp2px(context, 160);
        lp.width = DensityUtil.dp2px(context, 220);
        win.setAttributes(lp);
    }
}
