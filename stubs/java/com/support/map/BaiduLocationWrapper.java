/*
 * Stand-in for the Baidu location wrapper (not the real SDK): there is no location device, so the
 * fix comes from settings, the Java system properties mall.location.lat, mall.location.lng and
 * mall.location.address (defaults below when unset). Creating the wrapper starts locating; the
 * fix, or onLocFail when a set coordinate is not a number, is delivered once on the main thread.
 */
package com.support.map;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;

public class BaiduLocationWrapper {

    public static final String DEFAULT_LAT = "39.915119";
    public static final String DEFAULT_LNG = "116.403963";
    public static final String DEFAULT_ADDRESS = "北京市东城区东长安街";
    /** 定位精度（米） */
    private static final float RADIUS = 30f;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ILocationResult mResult;

    public BaiduLocationWrapper(Context context, ILocationResult result) {
        mResult = result;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                deliver();
            }
        });
    }

    private void deliver() {
        if (mResult == null) {
            return;
        }
        BDLocation location = new BDLocation();
        try {
            location.setLatitude(Double.parseDouble(System.getProperty("mall.location.lat", DEFAULT_LAT)));
            location.setLongitude(Double.parseDouble(System.getProperty("mall.location.lng", DEFAULT_LNG)));
        } catch (NumberFormatException e) {
            mResult.onLocFail();
            return;
        }
        location.setRadius(RADIUS);
        location.setAddrStr(System.getProperty("mall.location.address", DEFAULT_ADDRESS));
        mResult.onLocResult(location);
    }

    /** 停止定位：a fix not yet delivered is dropped. */
    public void stop() {
        mResult = null;
        mHandler.removeCallbacksAndMessages(null);
    }

    public interface ILocationResult {
        void onLocResult(BDLocation location);

        void onLocFail();
    }
}
