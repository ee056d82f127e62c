/*
 * goXkxVideoRecorder starts this activity for a result, with the recorder config and the publish
 * flag as extras. onCreate hands the whole extras bundle to a new Camera1BasicFragment as its
 * arguments and starts a repeating high-accuracy location client. Each successful fix overwrites
 * the four preference values, and onDestroy stops and releases the client.
 */
package com.zalvilia.xiakexing.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.common.SPUtils;
import com.zalvilia.xiakexing.main.BaseActivity;
import com.xkx.com.cameravideolib.MediaRecorderConfig;

/**
 * Hosts the continuous recorder (Camera1BasicFragment) and keeps the prefs lati, longi, street
 * and videocity on the current fix, which the recorder writes beside every saved clip.
 */
public class MainRecordActivity extends BaseActivity {
    /**
     * Extra keys written by goXkxVideoRecorder; both reach the fragment because the whole extras
     * bundle becomes its arguments.
     */
    public static final String MEDIA_RECORDER_CONFIG_KEY = "media_recorder_config_key";
    public static final String IS_PUBLIS_ENTER = "isPublisEnter";

    private AMapLocationClient locationClient = null;

    /**
     * Opens the recorder with the given config; isPublisEnter makes a saved clip go back to the
     * publish screen (AppEvent succeed) instead of staying in the recorder.
     */
    public static void goXkxVideoRecorder(Activity activity, String overGOActivityName, MediaRecorderConfig config, int requestCode, boolean isPublisEnter) {
        Intent intent = new Intent(activity, MainRecordActivity.class);
        intent.putExtra(MEDIA_RECORDER_CONFIG_KEY, config);
        intent.putExtra(IS_PUBLIS_ENTER, isPublisEnter);
        // The result is delivered to the caller's onActivityResult under requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_record);
        // Only on first creation; after recreation the fragment manager restores the existing
        // recorder fragment.
        if (savedInstanceState == null) {
            Camera1BasicFragment fragment = Camera1BasicFragment.newInstance();
            fragment.setArguments(getIntent().getExtras());
            // replace puts the fragment into R.id.record_container and removes any fragment
            // already there.
            getSupportFragmentManager().beginTransaction().replace(R.id.record_container, fragment).commit();
        }
        // Runs on every creation, including recreation, so each activity instance owns its own
        // client.
        initLocation();
    }

    /**
     * Runs for each fix; errorCode 0 means success, and a failed fix leaves the stored values
     * unchanged.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            if (loc != null && loc.getErrorCode() == 0) {
                // Coordinates are stored as decimal strings; a null street becomes the text null
                // through string concatenation.
                SPUtils.put(MainRecordActivity.this, "lati", loc.getLatitude() + "");
                SPUtils.put(MainRecordActivity.this, "longi", loc.getLongitude() + "");
                SPUtils.put(MainRecordActivity.this, "street", loc.getStreet() + "");
                // videocity holds the area code from getAdCode, not a city name.
                SPUtils.put(MainRecordActivity.this, "videocity", loc.getAdCode());
            }
        }
    };

    private void initLocation() {
        // The application context keeps the client from holding this activity.
        locationClient = new AMapLocationClient(this.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setInterval(2000);//每2秒更新一次位置
        // Needed so that getStreet and getAdCode are filled in.
        option.setNeedAddress(true);
        // Continuous mode; updates keep arriving until stopLocation in onDestroy.
        option.setOnceLocation(false);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(locationListener);
        locationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            // Stops updates and then releases the client; clearing the field makes a repeated
            // onDestroy a no-op.
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }
}
