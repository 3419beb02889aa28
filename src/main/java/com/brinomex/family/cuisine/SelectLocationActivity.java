/*
 * Lets the user pick a point on a Baidu map and type an address, then hands both back to the
 * calling screen. initMap configures the map and creates a BaiduLocationWrapper, whose onLocResult
 * callback centres the map on the device position. A tap on the map or on a POI goes to
 * updateMarker, which records the coordinates and redraws a single marker. confirm requires a
 * non-empty address and a tapped point, then returns latitude, longitude and address with result
 * code 101. The device position alone never counts as a selection.
 */
package com.brinomex.family.cuisine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.support.map.BaiduLocationWrapper;
import com.support.map.DecimalPointUtils;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class SelectLocationActivity extends BaseActivity implements BaiduLocationWrapper.ILocationResult, BaiduMap.OnMapClickListener {

    private BaiduLocationWrapper mLocWrapper;
    private BaiduMap mBaiduMap;
    private MyLocationData locData;
    @ViewInject(R.id.mapView)
    private MapView mMap;
    @ViewInject(R.id.address)
    private EditText mAddress;
    /**
     * Both coordinates stay null until the first tap, and confirm reads null as "no point chosen
     * yet".
     */
    private Double mCurrentLon;
    private Double mCurrentLat;
    /**
     * Built once when the activity object is created and reused for every marker drawn by
     * updateMarker.
     */
    BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);


    @Override
    public int onLayoutId() {
        return R.layout.activity_select_location;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle(R.string.des_select_location);
        initMap();
    }


    @Event(R.id.confirm)
    private void confirm(View v) {
        String address = mAddress.getText().toString();
        // The address is checked before the point, so an empty address is reported even if no
        // point was tapped.
        if (TextUtils.isEmpty(address)) {
            ShowInfo("请填写地址信息");
        } else {
            if (mCurrentLat == null || mCurrentLon == null) {
                ShowInfo("请点击地图，选择服务地点");
            } else {
                Intent data = new Intent();
                // Each coordinate goes through DecimalPointUtils.parse with 6 as its second
                // argument and is sent as a String, which is how ChefApplyActivity reads it back.
                data.putExtra("lat", String.valueOf(DecimalPointUtils.parse(mCurrentLat, 6)));
                data.putExtra("lon", String.valueOf(DecimalPointUtils.parse(mCurrentLon, 6)));
                data.putExtra("address", address);
                // ChefApplyActivity matches this 101 in its onActivityResult, separately from
                // RESULT_OK.
                setResult(101, data);
                onBaseClosePage();
            }
        }
    }

    private void initMap() {
        mMap.showZoomControls(false);
        mBaiduMap = mMap.getMap();
        mBaiduMap.setCompassEnable(false);
        // Zoom is limited to levels 12 to 21. The first argument is the maximum and the second is
        // the minimum.
        mBaiduMap.setMaxAndMinZoomLevel(21, 12);
        final UiSettings uiSettings = mBaiduMap.getUiSettings();
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setOverlookingGesturesEnabled(false);
        uiSettings.setCompassEnabled(false);
        mBaiduMap.setMyLocationEnabled(true);
        // The activity is passed both as context and as the ILocationResult listener, so fixes
        // arrive in onLocResult and failures in onLocFail.
        mLocWrapper = new BaiduLocationWrapper(this, this);
        mBaiduMap.setOnMapClickListener(this);
    }

    @Override
    public void onLocResult(BDLocation location) {
        // mMap is set to null in onDestroy, so a location result that arrives after destruction is
        // dropped here.
        if (location == null || mMap == null) {
            return;
        }
        locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                .latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        mBaiduMap.setMyLocationData(locData);
        LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
        MapStatus.Builder builder = new MapStatus.Builder();
        // The map only recentres at zoom 15; mCurrentLat and mCurrentLon are left untouched.
        builder.target(ll).zoom(15f);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    @Override
    public void onLocFail() {
        ShowInfo("定位失败");
    }

    /**
     * Adds a circle overlay of radius 2000 centred on the given point, with a translucent fill and
     * a 3-wide stroke.
     */
    private void painCircle(LatLng llCircle) {
        OverlayOptions ooCircle = new CircleOptions().fillColor(0x2605931E)
                .center(llCircle).stroke(new Stroke(3, 0x4005931E))
                .radius(2000);
        mBaiduMap.addOverlay(ooCircle);
    }

    @Override
    public void onDestroy() {
        // Location updates stop and the my-location layer is switched off before the map view is
        // destroyed.
        if (mLocWrapper != null) {
            mLocWrapper.stop();
        }
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
        }
        mMap.onDestroy();
        // Nulling the view is what the guard in onLocResult relies on.
        mMap = null;
        super.onDestroy();
    }

    @Override
    public void onMapClick(LatLng latLng) {
        updateMarker(latLng);
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        // A tap on a POI is handled like a plain map tap, using the POI's position.
        updateMarker(mapPoi.getPosition());
        return false;
    }

    private void updateMarker(LatLng latLng) {
        mCurrentLon = latLng.longitude;
        mCurrentLat = latLng.latitude;
        OverlayOptions markerOptions = new MarkerOptions()
                .position(latLng)
                .icon(markerIcon);
        // clear removes every overlay, so at most one marker remains. Any circle added by
        // painCircle is removed as well.
        mBaiduMap.clear();
        mBaiduMap.addOverlay(markerOptions);
    }
}
