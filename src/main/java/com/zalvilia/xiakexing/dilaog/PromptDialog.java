/*
 * Dialog whose layout has one button. All click handling, including any closing, is left to the
 * listener passed in.
 */
package com.zalvilia.xiakexing.dilaog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zalvilia.xiakexing.R;

/**
 * 侠客令兑换暂未开放的提示框；按钮点击交给调用者的监听。
 */
public class PromptDialog extends Dialog {
    private Context context;
    private View.OnClickListener listener;

    public PromptDialog(Context context, int themeResId, View.OnClickListener listener) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are built in onCreate, so the layout is inflated when the dialog is first created,
        // with the context given to the constructor.
        View view = View.inflate(context, R.layout.dialog_prompt, null);
        // The dialog does not close itself on this tap.
        view.findViewById(R.id.prompt_ok).setOnClickListener(listener);
        setContentView(view);
    }
}
