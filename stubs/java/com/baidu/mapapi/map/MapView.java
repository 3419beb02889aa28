/*
 * Stand-in for the Baidu map SDK (not the real SDK): there is no map renderer, so the map view is a
 * plain FrameLayout with a plain background; its BaiduMap keeps what the screen puts on the map.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final BaiduMap mMap = new BaiduMap();

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFE9E5DC);
    }

    public BaiduMap getMap() {
        return mMap;
    }

    /** No zoom controls are drawn, so there is nothing to show or hide. */
    public void showZoomControls(boolean show) {
    }

    /** Drops every overlay and listener the map holds. */
    public void onDestroy() {
        mMap.clear();
        mMap.setOnMarkerClickListener(null);
        mMap.setOnMapClickListener(null);
    }
}
