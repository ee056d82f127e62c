/*
 * Static helpers that show dialogs: a custom progress dialog that cannot be cancelled, a plain
 * ProgressDialog, and an action sheet. Each dialog is shown before it is returned, unlike
 * showLoadDialog in DialogUtiles.
 */
package com.zalvilia.xiakexing.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;
import android.widget.ListView;

import com.zalvilia.xiakexing.common.CustomProgressDialog;
import com.baoyz.actionsheet.ActionSheet;

public class DialogUtils {

    private static ListView listView;

    /**
     * 显示加载对话框
     */
    public static CustomProgressDialog showCustomProgressDialog(Context context, String message, DialogInterface.OnKeyListener mOnKeyListener) {
        // Neither a touch outside nor back cancels this dialog, so key events, back included,
        // reach only the supplied OnKeyListener; the caller must close the dialog itself.
        CustomProgressDialog pd = CustomProgressDialog.createDialog(context, message);
        pd.setCanceledOnTouchOutside(false);
        pd.setCancelable(false);
        pd.setOnKeyListener(mOnKeyListener);
        pd.show();
        return pd;
    }

    /**
     * 显示拍照选择弹框
     *
     * @param mContext
     * @param listener
     */
    public static void showActionSheetDialog(Context mContext, FragmentManager fragmentManager, String[] buttonitem, final ActionSheet.ActionSheetListener listener) {
        ActionSheet.createBuilder(mContext, fragmentManager).
                setCancelButtonTitle("取消").setOtherButtonTitles(buttonitem)
                .setCancelableOnTouchOutside(true).setListener(listener).show();

    }

    /**
     * 显示加载对话框
     */
    public static ProgressDialog showProgressDialog(Context mContext, String message) {
        // Shown at once and closed only by the caller or by back, since a touch outside does not
        // cancel it.
        ProgressDialog pd = new ProgressDialog(mContext);
        pd.setMessage(message);
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        return pd;
    }

    /**
     * 选择弹框
     */
    public interface OnSelectClickListener {
        /**
         * Receives the chosen position together with a type code from the caller.
         */
        void onSelectClick(int position, int type);
    }

}
