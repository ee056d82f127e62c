/*
 * Static helpers that build and show the app's dialogs and popups: list and choice dialogs, action
 * sheets, a date picker, a login prompt, a progress dialog, and popups made with CustomPopWindow.
 * The version dialog also drives an app update. It stores the context and a fresh UpdateDialog in
 * static fields; confirming starts an OkHttpDownloadFileHelp download whose callbacks, held in the
 * static iFileHttp, show progress, then install the downloaded APK or report the failure. Those
 * callbacks read the static fields, so showVersionDialog must have run before any download event
 * arrives.
 */
package com.zalvilia.xiakexing.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvilia.xiakexing.App;
import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.bean.FileDownloadBean;
import com.zalvilia.xiakexing.bean.RedpacketBean;
import com.zalvilia.xiakexing.dilaog.UpdateDialog;
import com.zalvilia.xiakexing.entity.Version;
import com.zalvilia.xiakexing.me.LoginActivity;
import com.zalvilia.xiakexing.net.IFileHttp;
import com.zalvilia.xiakexing.net.OkHttpDownloadFileHelp;
import com.zalvilia.xiakexing.widget.CustomPopWindow;
import com.baoyz.actionsheet.ActionSheet;

import java.io.File;
import java.util.Calendar;

public class DialogUtiles {

    /**
     * Progress dialog of the update flow. It is replaced on each showVersionDialog call and used
     * by the iFileHttp callbacks.
     */
    private static UpdateDialog updateDialog;  //下载管理

    /**
     * Context from the latest showVersionDialog call, used by the failure callback to show its
     * toast.
     */
    private static Context mContext;

    /**
     * Download helper created when the user confirms an update, wired to iFileHttp.
     */
    private static OkHttpDownloadFileHelp downloadHelp;  //下载类


    //下载回调
    private static IFileHttp iFileHttp = new IFileHttp() {
        // When the download reports done, the progress dialog closes and the APK at xiakexing.apk
        // in external storage is handed to ApkInstallHelper with the application context. Before
        // that, each report moves the progress bar to the progress value cast to int.
        @Override
        public void onFileDownloadProgress(FileDownloadBean mode) {

            if (mode.isDone()) {
                updateDialog.dismiss();
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/xiakexing.apk");
                ApkInstallHelper.installAPK(App.getApplication(), file);
            } else {
                int index = (int) mode.getProgress();
                updateDialog.setProgressBar(index);
            }
        }

        @Override
        public void onFileDownloadStart() {
            Log.i("TAG", "下载开始");
            // The progress dialog is shown only when the download starts, not when the version
            // dialog opens.
            updateDialog.show();
        }

        @Override
        public void onFileDownloadFailure(String value) {

            Log.i("TAG", "下载失败：" + value);
            // Closes the progress dialog and shows the failure text as a short toast.
            updateDialog.dismiss();
            Toast.makeText(mContext, value, Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * 展示虚拟空间选择弹层
     *
     * @param mAdapter
     * @param mOnItemClickListener
     */
    public static Dialog showVirtualSpaceDialog(Activity mContext, ListAdapter mAdapter, AdapterView.OnItemClickListener mOnItemClickListener) {
        final Dialog dialog = new AlertDialog.Builder(mContext).create();
        final View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_virtual_space, null);
        // show() comes before setContentView because an AlertDialog installs its own content when
        // first shown, which would replace a layout set earlier.
        dialog.show();
        dialog.getWindow().setContentView(layout);

        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels; // 获取当前屏幕的宽度
        // Width is 89% of the screen width in pixels. For example, 1080 gives 961.
        lp.width = (int) (screenWidth * 0.89); // 宽度设置为屏幕的0.89
        mWindow.setAttributes(lp);

        ListView mListView = (ListView) layout.findViewById(R.id.list_item);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mOnItemClickListener);


        return dialog;
    }

    /**
     * 显示图片选择框
     */
    public static void showPhotographDialog(Context mContext, FragmentManager fragmentManager, String[] buttonitem, final ActionSheet.ActionSheetListener listener) {
        // The cancel button is fixed to "取消". The buttonitem entries become the other buttons, and
        // a touch outside cancels the sheet.
        ActionSheet.createBuilder(mContext, fragmentManager).
                setCancelButtonTitle("取消").setOtherButtonTitles(buttonitem)
                .setCancelableOnTouchOutside(true).setListener(listener).show();
    }

    /**
     * 标准对话框提示选择
     *
     * @param context
     * @param mArrayName
     * @param mOnClickListener
     */
    public static void showAlertDialog(Context context, String[] mArrayName, DialogInterface.OnClickListener mOnClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("请选择");
        builder.setItems(mArrayName, mOnClickListener);
        builder.show();
    }


    /**
     * 日期选择对话框，默认当前日期
     *
     * @param context
     * @param mListener
     */
    public static void showdataTimeDialog(Activity context, DatePickerDialog.OnDateSetListener mListener) {

        long time = System.currentTimeMillis();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        // Calendar.MONTH is zero-based, which is the form DatePickerDialog expects, so the picker
        // opens on today's date.
        DatePickerDialog mPickerDialog = new DatePickerDialog(context, mListener,
                c.get(Calendar.YEAR),
                c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));
        mPickerDialog.show();
    }

    /**
     * 标准对话框提示登录
     *
     * @param contxt
     * @param mListener
     */
    public static void showLoginDialog(final Context contxt, DialogInterface.OnClickListener mListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(contxt);
        builder.setMessage("未登录请先登录");
        // The mListener argument is not attached. The confirm button always opens LoginActivity
        // with "isback" under the "data" extra, through ActivityUtils.startActivityForData.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                ActivityUtils.startActivityForData(contxt, LoginActivity.class, "isback");
            }
        });

        // A null listener leaves the default action, which just closes the dialog.
        builder.setNegativeButton("取消", null);
        builder.show();
    }


    /**
     * 显示进度提示框
     *
     * @param contxt
     * @param message
     */
    public static ProgressDialog showLoadDialog(final Context contxt, CharSequence message) {
        // Returns the dialog without showing it, so the caller must call show(). A touch outside
        // does not close it.
        ProgressDialog mProgressDialog = new ProgressDialog(contxt);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(message);
        return mProgressDialog;
    }


    public static Dialog showVersionDialog(final Context mContext, final Version mCheckVersions) {

        // Stores the context in the static field for the download callbacks. The cast to Activity
        // further down means the context must be an Activity, or a ClassCastException is thrown.
        DialogUtiles.mContext = mContext;
        updateDialog = new UpdateDialog(mContext, "", R.style.Dialog);
        updateDialog.create();

        final View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_layout, null);
        // Uses the platform AlertDialog rather than the support one imported above. As in
        // showVirtualSpaceDialog, the content view is set after show().
        final Dialog dialog = new android.app.AlertDialog.Builder(mContext).create();
        dialog.show();
        // A touch outside cannot close the dialog; only its two buttons can.
        dialog.setCanceledOnTouchOutside(false);
        Window mWindow = dialog.getWindow();
        mWindow.setContentView(layout);

        WindowManager.LayoutParams lp = mWindow.getAttributes();
        // Width is 80% of the window width; a 1080-pixel window gives 864.
        lp.width = (int) (com.zalvilia.xiakexing.common.DensityUtils.getWindowWidth((Activity) mContext) * 0.8); // 宽度设置为屏幕的0.8
        mWindow.setAttributes(lp);

        TextView versionShort = (TextView) layout.findViewById(R.id.versionShort);
        TextView fsize = (TextView) layout.findViewById(R.id.fsize);
        TextView changelog = (TextView) layout.findViewById(R.id.changelog);
        versionShort.setText("" + mCheckVersions.getApp_versions());
        fsize.setText(mCheckVersions.getApp_size() + "M");
        changelog.setText(mCheckVersions.getApp_content());

        Button mCancel = (Button) layout.findViewById(R.id.dialogtool_unwrap_mquxioa);
        Button mSure = (Button) layout.findViewById(R.id.dialogtool_unwrap_quding);

        mCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        mSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The version dialog closes before the download starts. Progress then appears
                // through onFileDownloadStart, and the file is saved as xiakexing.apk.
                dialog.dismiss();
                downloadHelp = new OkHttpDownloadFileHelp();
                downloadHelp.setIFileHttp(iFileHttp);

                downloadHelp.postAsyn(mCheckVersions.getApp_address(), "xiakexing.apk");

            }
        });


        return dialog;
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


    public interface OnSureClickListener {
        public void OnSureClick();
    }


    /**
     * Instance method, so it needs a DialogUtiles object. It shows the popup centred over parent
     * without dimming, and a tap on the background layout closes it.
     */
    public CustomPopWindow showPopReportLoss(final Context _mActivity,
                                             View parent,
                                             String message,
                                             View.OnClickListener mOnClickListener) {

        View contentView = LayoutInflater.from(_mActivity).inflate(R.layout.rp_open_packet_dialog, null);
        TextView tv_report_loss_msg = (TextView) contentView.findViewById(R.id.tv_open_title);
        Button btnpullDown = (Button) contentView.findViewById(R.id.btn_open_money);
        RelativeLayout view_background = (RelativeLayout) contentView.findViewById(R.id.layout_closed);
        TextView tv_check_lucky = (TextView) contentView.findViewById(R.id.tv_check_lucky);
        final CustomPopWindow mReportLossWindow = new CustomPopWindow.PopupWindowBuilder(_mActivity)
                .setView(contentView)
                .enableBackgroundDark(false)
                .create()
                .showAtLocation(parent, Gravity.CENTER, 0, 0);
        view_background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mReportLossWindow.dissmiss();
            }
        });

        // The main button only runs the caller's listener and does not close the popup. The popup
        // is returned so the caller can close it.
        btnpullDown.setOnClickListener(mOnClickListener);
        return mReportLossWindow;

    }


    /**
     * Shows a centred popup with the name taken from the RedpacketBean.
     */
    public static void redPacket(Context context, View parent, RedpacketBean mRedpacketBean) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.red_packet_dialog, null);
        Button separate_btn = (Button) contentView.findViewById(R.id.separate_btn);
        TextView going_out;

        going_out = (TextView) contentView.findViewById(R.id.going_out);

        TextView name = (TextView) contentView.findViewById(R.id.name);

        ImageView iv_open_bg = (ImageView) contentView.findViewById(R.id.iv_open_bg);


        name.setText(mRedpacketBean.getName());


        CustomPopWindow mReportLossWindow = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(contentView)
                .create()
                .showAtLocation(parent, Gravity.CENTER, 0, 0);

        separate_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

}
