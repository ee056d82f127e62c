// Stand-in for the AMap location device and service: startLocation() posts one fix from system property amap.location.fix on the main looper.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    public static final String FIX_PROPERTY = "amap.location.fix";
    public static final String DEFAULT_FIX = "28.2282,112.9388,430105,湖南省,长沙市,开福区,芙蓉中路";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            AMapLocationListener l = listener;
            if (l != null) {
                l.onLocationChanged(readFix());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Each call posts one fix and ignores the option; the real client keeps reporting at the
     * option's interval unless one-shot location is set.
     */
    public void startLocation() {
        handler.removeCallbacks(deliver);
        handler.post(deliver);
    }

    public void stopLocation() {
        handler.removeCallbacks(deliver);
    }

    public void onDestroy() {
        handler.removeCallbacks(deliver);
        listener = null;
    }

    // "lat,lng,adcode,province,city,district,street"; an empty value gives a failure (error code 12).
    static AMapLocation readFix() {
        String fix = System.getProperty(FIX_PROPERTY, DEFAULT_FIX);
        AMapLocation loc = new AMapLocation("lbs");
        String[] parts = fix.split(",", -1);
        if (fix.trim().isEmpty() || parts.length < 7) {
            loc.errorCode = 12;
            loc.errorInfo = "定位失败，没有可用的定位结果";
            loc.locationDetail = FIX_PROPERTY + " gives no fix: \"" + fix + "\"";
            return loc;
        }
        loc.setLatitude(Double.parseDouble(parts[0].trim()));
        loc.setLongitude(Double.parseDouble(parts[1].trim()));
        loc.setAccuracy(30f);
        loc.setTime(System.currentTimeMillis());
        loc.locationType = 1;
        loc.country = "中国";
        loc.adCode = parts[2].trim();
        loc.province = parts[3].trim();
        loc.city = parts[4].trim();
        loc.district = parts[5].trim();
        loc.street = parts[6].trim();
        return loc;
    }
}
