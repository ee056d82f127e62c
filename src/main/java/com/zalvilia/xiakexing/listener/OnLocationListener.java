/*
 * Receives either an AMap location on success or a text description on failure.
 */
package com.zalvilia.xiakexing.listener;

import com.amap.api.location.AMapLocation;

/**
 * 定位结果回调
 */
public interface OnLocationListener {

    void OnLocationSucceed(AMapLocation amapLocation);

    void OnLocationFailure(String locationInfo);
}
