/*
 * Stand-in for the Baidu map SDK (not the real SDK): nothing is drawn. The map keeps the overlays
 * and markers added to it, the location data and the status last set, so a caller or a test can
 * read them; performMarkerClick / performMapClick fire the listeners as a tap would.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    private final List<OverlayOptions> mOverlays = new ArrayList<>();
    private final List<Marker> mMarkers = new ArrayList<>();
    private final UiSettings mUiSettings = new UiSettings();
    private OnMarkerClickListener mMarkerClickListener;
    private OnMapClickListener mMapClickListener;
    private MyLocationData mLocationData;
    private boolean mMyLocationEnabled;
    private MapStatus mStatus;
    private float mMaxZoom = 21f;
    private float mMinZoom = 4f;

    BaiduMap() {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mMapClickListener = listener;
    }

    /** There is no compass to draw. */
    public void setCompassEnable(boolean enable) {
    }

    public void setMaxAndMinZoomLevel(float max, float min) {
        mMaxZoom = max;
        mMinZoom = min;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        mLocationData = data;
    }

    public MyLocationData getLocationData() {
        return mLocationData;
    }

    /** Moves to the new status at once, its zoom kept inside the max/min zoom levels. */
    public void animateMapStatus(MapStatusUpdate update) {
        MapStatus status = update.status;
        float zoom = Math.max(mMinZoom, Math.min(mMaxZoom, status.zoom));
        mStatus = new MapStatus(status.target, zoom);
    }

    public MapStatus getMapStatus() {
        return mStatus;
    }

    /** Keeps the overlay; a MarkerOptions also becomes a Marker that can be tapped. */
    public void addOverlay(OverlayOptions options) {
        mOverlays.add(options);
        if (options instanceof MarkerOptions) {
            mMarkers.add(new Marker((MarkerOptions) options));
        }
    }

    /** Removes every overlay and marker. */
    public void clear() {
        mOverlays.clear();
        mMarkers.clear();
    }

    public List<OverlayOptions> getOverlays() {
        return new ArrayList<>(mOverlays);
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(mMarkers);
    }

    /** A tap on a marker: returns what the listener returns, false without one. */
    public boolean performMarkerClick(Marker marker) {
        return mMarkerClickListener != null && mMarkerClickListener.onMarkerClick(marker);
    }

    /** A tap on the map at the given point. */
    public void performMapClick(LatLng latLng) {
        if (mMapClickListener != null) {
            mMapClickListener.onMapClick(latLng);
        }
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi mapPoi);
    }
}
