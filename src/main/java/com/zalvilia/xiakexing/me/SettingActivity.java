/*
 * Settings screen for recording: a quality spinner mapped to the bit rate in Constant, plus video
 * size, voice on/off and voice size labels read from the "APP_PARAMS_SETING" shared preferences.
 * onCreate fills all four from stored values. Each of the three handlers that take a View opens a
 * single-choice dialog, then writes the choice both to its label and to the same preferences file.
 * The spinner choice is stored back into Constant in onPause, so it takes effect on leaving the
 * screen. The video size options come from MainActivity.mVideoSizelist.
 */
package com.zalvilia.xiakexing.me;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvilia.xiakexing.MainActivity;
import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.main.BaseActivity;

public class SettingActivity extends BaseActivity  {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.title_root)
    LinearLayout titleRoot;
    @InjectView(R.id.txt_videosize)
    TextView txtVideoSize;
    @OnClick(R.id.iv_back)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.txt_voice)
    TextView txtvoice;
    @InjectView(R.id.txt_voicecontrol)
    TextView txtvoicecontrol;
    @InjectView(R.id.ll_work1)
    LinearLayout llWork1;
    @InjectView(R.id.textView4)
    TextView textView4;
    @InjectView(R.id.ll_work2)
    LinearLayout llWork2;
    @InjectView(R.id.tv_bitRate)
    TextView tvBitRate;
    @InjectView(R.id.spinner)
    Spinner spinner;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must follow setContentView, because the views are looked up in the inflated content;
        // before this every view field is null.
        ButterKnife.inject(this);
        setTiteActionBars();
        tvTitle.setText("设置");
        // Maps the stored bit rate to a spinner position: 1048576 (1024*1024) gives 0, 2*1024*1024
        // gives 1, 5*1024*1024 gives 2; any other value leaves the spinner on its default
        // selection.
        if (Constant.getBitRate() == 1048576) {
            spinner.setSelection(0);
        } else if (Constant.getBitRate() == 1024 * 1024 * 2) {
            spinner.setSelection(1);
        } else if (Constant.getBitRate() == 1024 * 1024 * 5) {
            spinner.setSelection(2);
        }
        //获取SharedPreferences对象
        SharedPreferences spParams = getApplication().getSharedPreferences("APP_PARAMS_SETING", Context.MODE_PRIVATE);
        // The size list must be non-null and non-empty so that get(0) is valid; that first size is
        // the fallback when no size was saved.
        if (MainActivity.mVideoSizelist != null && MainActivity.mVideoSizelist.size()>0&&spParams!=null) {
            try{
               String defalueValue = spParams.getString("DefaultVideoSize", MainActivity.mVideoSizelist.get(0));
                txtVideoSize.setText(defalueValue);

            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
        if (spParams != null) {
            // Fallbacks "开" and "10" match the first entries of the option arrays in onVoiceClick
            // and onVoiceControlClick.
            String voiceControl = spParams.getString("DefaultVoiceControl", "开");
             txtvoice.setText(voiceControl);
            String sizeControl = spParams.getString("DefaultVoiceSize", "10");
            txtvoicecontrol.setText(sizeControl);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The selected entry's text picks the bit rate: "标清" 1024*1024, "高清" 2*1024*1024, "超清"
        // 5*1024*1024; "一般" and any other text leave Constant unchanged.
        String quality = spinner.getSelectedItem().toString();
        if (quality.equals("一般")) {

        } else if (quality.equals("标清")) {
            Constant.putbitRate(1024 * 1024);
        } else if (quality.equals("高清")) {
            Constant.putbitRate(1024 * 1024 * 2);
        } else if (quality.equals("超清")) {
            Constant.putbitRate(1024 * 1024 * 5);
        }

    }

    public void onVideoSizeClick(View v) {
        // With no sizes, a toast is shown instead of an empty dialog.
        if(MainActivity.mVideoSizelist.size()==0)
        {
            Toast.makeText(this,"没有适合的分辨率进行拍摄",1000).show();
        }
        else {
            // The dialog preselects the entry equal to the current label; if none matches, index 0
            // stays selected.
            int defalutvalue = 0;
            String[] item = new String[MainActivity.mVideoSizelist.size()];
            for (int i = 0; i < MainActivity.mVideoSizelist.size(); i++) {
                item[i] = MainActivity.mVideoSizelist.get(i);
                if (txtVideoSize.getText().equals(item[i]))
                    defalutvalue = i;
            }
            new AlertDialog.Builder(this).setTitle("请选择").setIcon(android.R.drawable.ic_dialog_info).setSingleChoiceItems(item, defalutvalue, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // which indexes mVideoSizelist directly, because item was copied from it in
                    // the same order.
                    String txtparams = MainActivity.mVideoSizelist.get(which);
                    txtVideoSize.setText(txtparams);
                    //获取SharedPreferences对象
                    try {
                        SharedPreferences spParams = getApplication().getSharedPreferences("APP_PARAMS_SETING", Context.MODE_PRIVATE);
                        if (spParams != null) {
                            SharedPreferences.Editor editor = spParams.edit();
                            editor.putString("DefaultVideoSize", txtparams);
                            // apply saves in the background, so the label and the stored value are
                            // both set before the write reaches disk.
                            editor.apply();
                        }
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }

                }
            }).setNegativeButton("取消", null).show();
        }
    }
    public void onVoiceClick(View v) {
        // Any label other than "开", including one never set, preselects "关" at index 1.
        final int defalutvalue = !txtvoice.getText().equals("开") ? 1 : 0;

        final String[] item = new String[]{"开", "关"};
        new AlertDialog.Builder(this).setTitle("请选择").setIcon(android.R.drawable.ic_dialog_info).setSingleChoiceItems(item, defalutvalue, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                String txtparams = item[which];
                txtvoice.setText(txtparams);
                //获取SharedPreferences对象
                try {
                    SharedPreferences spParams = getApplication().getSharedPreferences("APP_PARAMS_SETING", Context.MODE_PRIVATE);
                    if (spParams != null) {
                        SharedPreferences.Editor editor = spParams.edit();
                        editor.putString("DefaultVoiceControl", txtparams);
                        editor.apply();
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }

            }
        }).setNegativeButton("取消", null).show();
    }

    public void onVoiceControlClick(View v) {
        int defalutvalue = 0;
        // Voice sizes 10 to 60 in steps of 10, shown and stored as strings; a label such as "25"
        // matches none, so index 0 is preselected.
        final String[] item = new String[]{"10", "20", "30", "40", "50", "60"};
        for (int i = 0; i < item.length; i++) {
            if (txtvoicecontrol.getText().equals(item[i]))
                defalutvalue = i;
        }
        new AlertDialog.Builder(this).setTitle("请选择").setIcon(android.R.drawable.ic_dialog_info).setSingleChoiceItems(item, defalutvalue, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                String txtparams = item[which];
                txtvoicecontrol.setText(txtparams);
                //获取SharedPreferences对象
                try {
                    SharedPreferences spParams = getApplication().getSharedPreferences("APP_PARAMS_SETING", Context.MODE_PRIVATE);
                    if (spParams != null) {
                        SharedPreferences.Editor editor = spParams.edit();
                        // Stored under the key that onCreate reads back into txtvoicecontrol.
                        editor.putString("DefaultVoiceSize", txtparams);
                        editor.apply();
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }

            }
        }).setNegativeButton("取消", null).show();
    }
}
