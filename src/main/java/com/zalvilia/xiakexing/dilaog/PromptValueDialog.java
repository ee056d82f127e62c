/*
 * Dialog that shows the message given to the constructor above one button, whose clicks go to the
 * caller's listener.
 */
package com.zalvilia.xiakexing.dilaog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalvilia.xiakexing.R;

/**
 * 显示一条消息的提示框；按钮点击交给调用者的监听。
 */
public class PromptValueDialog extends Dialog {
    private Context context;
    private String value;
    private View.OnClickListener listener;

    public PromptValueDialog(Context context, String value, int themeResId, View.OnClickListener listener) {
        super(context, themeResId);
        this.context = context;
        this.value = value;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate, so the text comes from the value stored at construction, and later
        // changes to the caller's string variable are not seen.
        View view = View.inflate(context, R.layout.dialog_prompt_value, null);
        TextView message = (TextView) view.findViewById(R.id.prompt_value_message);
        message.setText(value);
        // The dialog does not dismiss itself, so the listener must close it if it should go away.
        view.findViewById(R.id.prompt_value_ok).setOnClickListener(listener);
        setContentView(view);
    }
}
