/*
 * Shows a 2D AMap map centred on a point passed in by the caller, lets the user tap to move a
 * single marker, and hands the chosen point back as a "lng,lat" string. onCreate reads the lanti
 * and longi extras, init gets the map, and setUpMap centres it and draws the first marker.
 * onMapClick then replaces the marker and rewrites location, and tapping cut_out returns location
 * as the result and finishes. doSearchQuery starts an asynchronous POI keyword search, and
 * onPoiSearched copies its matching results into poiItem.
 */
package com.zalvilia.xiakexing.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.common.L;

import java.util.ArrayList;

public class RepairActivity extends BaseActivity implements AMap.OnMapClickListener, PoiSearch.OnPoiSearchListener {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.cut_out)
    TextView cutOut;
    @InjectView(R.id.map)
    MapView mapView;

    /**
     * 地图
     */
    private AMap aMap;
    /**
     * 经纬度
     */
    private double lanti, longi;
    /**
     * 地图中心点
     */
    private LatLng latlng;
    /**
     * 标记
     */
    private Marker marker;
    private PoiSearch.Query query;// Poi查询条件类
    private ArrayList<PoiItem> poiItem = new ArrayList<>();// poi数据

    /**
     * 切图地址
     */
    private String location = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTiteActionBars();
        setContentView(R.layout.activity_repair);
        ButterKnife.inject(this);
        setRoundRectShapeViewBackground(cutOut);
        // Forwarded before init so the map view has the saved state before getMap is called.
        mapView.onCreate(savedInstanceState);
        getIntentData();
        init();
    }

    /**
     * 获取传的 数据
     */
    private void getIntentData() {

        Intent mIntent = getIntent();
        // A missing extra reads as 0.
        lanti = mIntent.getDoubleExtra("lanti", 0);
        longi = mIntent.getDoubleExtra("longi", 0);

    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        // The null check keeps setUpMap from running a second time if init is called again.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }

    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        aMap.setOnMapClickListener(this);// 对amap添加单击地图事件监听器
        //设置中心点和缩放比例
        if (lanti != 0 && longi != 0) {
            // Reached only when neither coordinate is exactly 0, so with missing extras the camera
            // keeps its default, no marker is drawn and location stays empty until a tap.
            latlng = new LatLng(lanti, longi);
            // Stored as "lng,lat", as a tap gives it.
            location = longi + "," + lanti;
            // Zoom 18, tilt 30 and bearing 30 around the passed point, in CameraPosition's
            // argument order.
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latlng, 18, 30, 30)));
            //绘制marker
            marker = aMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_icon))
                    .position(latlng)
                    .draggable(true));
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();

    }

    @Override
    public void onMapClick(LatLng latLng) {
        //清除上一个标记
        if (marker != null) {
            // Only one marker exists at a time: the old one goes before a new one is added at the
            // tapped point.
            marker.remove();
        }
        // Strips the "lat/lng:" prefix and the parentheses from latLng's text, so "lat/lng:
        // (30.5,114.3)" becomes "30.5,114.3".
        String latLnglocation = latLng.toString().replace("lat/lng:", "").trim().replace("(", "").trim().replace(")", "").trim();
        L.i("latLnglocation=" + latLnglocation);
        //逗号的索引
        int end = latLnglocation.indexOf(",");
        // For "30.5,114.3", end is 4 and location becomes "114.3,30.5", longitude first. Without a
        // comma, location keeps its previous value although the marker still moves.
        if (end != -1) {
            String lantude = latLnglocation.substring(0, end);
            String longitude = latLnglocation.substring(end + 1);
            location = longitude + "," + lantude;
            L.i("location=" + location);
        }
        MarkerOptions markerOption = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_icon))
                .position(latLng)
                .draggable(true);
        // Kept so the next tap can remove it.
        marker = aMap.addMarker(markerOption);
    }


    /**
     * 根据周边位置搜索
     *
     * @param mContext        上下文对象 PoiSearch传入
     * @param keyWord         查询关键字
     * @param mLatLonPoint    以当前经纬度为中心
     * @param currentPage     当前页号
     * @param pageZize        页长
     */
    public void doSearchQuery(Context mContext, String keyWord, LatLonPoint mLatLonPoint, int currentPage, int pageZize) {
        // Only the keyword is set; POI type and city are passed as empty strings.
        query = new PoiSearch.Query(keyWord, "", "");// 第一个参数表示查询关键字，第二个参数表示 POI 搜索类型，第三个参数表示 POI 搜索区域
        query.setPageSize(pageZize);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查询页号
        // With a null centre no search starts, yet query has already been replaced, so a late
        // reply to an earlier search no longer matches in onPoiSearched.
        if (mLatLonPoint != null) {
            PoiSearch poiSearch = new PoiSearch(mContext, query);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.setBound(new PoiSearch.SearchBound(mLatLonPoint,
                    50000000, true));
            // 设置搜索区域为50000千米
            poiSearch.searchPOIAsyn();// 异步 POI 关键字搜索
        }

    }

    @Override
    @OnClick({R.id.iv_back, R.id.cut_out})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.cut_out:
                // Nothing happens while location is empty, that is, when no point was passed in
                // and no tap has yet been parsed.
                if (!location.isEmpty()) {
                    Intent mIntent = new Intent();
                    // The point goes back under "file" as "lng,lat", with an empty "title".
                    mIntent.putExtra("file", location);
                    mIntent.putExtra("title", "");
                    setResult(RESULT_OK, mIntent);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int rcode) {

        // 1000 is the success code checked here; any other code leaves poiItem untouched.
        if (rcode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // Replies to an earlier query are dropped, since each doSearchQuery call replaces
                // query.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    // An empty result keeps the previous list rather than clearing it.
                    if (result.getPois() != null && result.getPois().size() != 0) {
                        poiItem.clear();
                        poiItem.addAll(result.getPois());
                    }
                }
            }
        }

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }
}
