/* Stand-in for the Baidu map SDK (not the real SDK): what BaiduMap.addOverlay takes. */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
