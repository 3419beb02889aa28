/*
 * Stand-in for the Baidu map SDK (not the real SDK): the map takes no gestures and draws no compass,
 * so these settings have nothing to change.
 */
package com.baidu.mapapi.map;

public class UiSettings {

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }
}
