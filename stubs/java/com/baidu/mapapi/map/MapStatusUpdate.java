/* Stand-in for the Baidu map SDK (not the real SDK): a change of status for animateMapStatus. */
package com.baidu.mapapi.map;

public class MapStatusUpdate {

    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
