package com.zalvilia.xiakexing.dilaog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zalvilia.xiakexing.R;

/**
 * Share sheet at the bottom of the screen with a QQ and a WeChat row; a tap on a row goes to the
 * caller's listener, which switches on the row id.
 */
public class ShareDialog extends Dialog {
    private Context context;
    private View.OnClickListener listener;

    public ShareDialog(Context context, int themeResId, View.OnClickListener listener) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(context, R.layout.dialog_share, null);
        view.findViewById(R.id.id_layout_share_qq).setOnClickListener(listener);
        view.findViewById(R.id.id_layout_share_wx).setOnClickListener(listener);
        setContentView(view);
        setCanceledOnTouchOutside(true);

        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
    }
}
