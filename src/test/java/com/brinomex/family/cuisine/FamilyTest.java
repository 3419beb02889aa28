package com.brinomex.family.cuisine;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.xutils.http.OkHttp3Utils;
import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.brinomex.family.cuisine.chef.bean.Chef;
import com.brinomex.family.cuisine.chef.presenter.CheckIsChefPresenter;
import com.brinomex.family.cuisine.chef.presenter.CommentInfoPresenter;
import com.brinomex.family.cuisine.chef.presenter.IChefInfoView;
import com.brinomex.family.cuisine.chef.presenter.ICommentListView;
import com.brinomex.family.cuisine.order.IFamilyOrderListView;
import com.brinomex.family.cuisine.service.FamilyService;
import com.brinomex.family.cuisine.websocket.AppSocket;
import com.brinomex.mall.MallTest;
import com.brinomex.mall.R;
import com.brinomex.mall.cache.UserCache;
import com.brinomex.mall.main.MainUI;
import com.google.gson.JsonObject;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Base of the family-cuisine tests. For presenters: v() is a view for every presenter that keeps the answer
 * (ok: the data, or onResult's message) or the failure (fail: the message, "token: …" for a token error).
 * For screens: the map opened from MainUI, its markers, the identity popup, pickers and another user's requests.
 */
public abstract class FamilyTest extends MallTest {

    protected Object ok;
    protected String fail;

    private final Object view = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IOkBaseView.class,
            CheckIsChefPresenter.ICheckIsChefView.class, IChefInfoView.class,
            CommentInfoPresenter.ICommentIfoView.class, ICommentListView.class, IFamilyOrderListView.class},
            (proxy, method, args) -> {
                String name = method.getName();
                if (name.equals("onResult")) {
                    if ((Boolean) args[2]) ok = args[1]; else fail = (String) args[1];
                } else if (name.equals("onTokenErr")) {
                    fail = "token: " + args[0];
                } else if (name.endsWith("Fail") || name.endsWith("Failure") || name.equals("onOkErr")) {
                    fail = args == null ? name : (String) args[0];
                } else if (!name.startsWith("onOk") && args != null) {
                    ok = args[0];
                }
                return null;
            });

    @SuppressWarnings("unchecked")
    protected <V> V v() {
        return (V) view;
    }

    protected void call(Runnable request) {
        ok = null;
        fail = null;
        request.run();
        waitFor(() -> ok != null || fail != null);
    }

    @SuppressWarnings("unchecked")
    protected <T> T ok() {
        if (fail != null) throw new AssertionError(fail);
        return (T) ok;
    }

    /** Logs a seeded user in through the app's networking, like MallTest.login(). */
    protected void loginAs(long id, String phone, String password) {
        final boolean[] done = {false};
        OkHttp3Utils.getInstance().post(getClass(), "user/login", "{userName:'" + phone + "',password:'" + password + "'}",
                new OkHttp3Utils.ResultCallback() {
                    @Override public void onResponse(String body) { done[0] = true; }
                    @Override public void onFailure(String error) { }
                });
        waitFor(() -> done[0]);
        UserCache.setUserId(id);
        UserCache.setLoginState(true);
    }

    @After
    public void closeSocket() {
        System.clearProperty("mall.location.lat");
        System.clearProperty("mall.location.lng");
        AppSocket.getInstance().close();
        waitFor(() -> server.socketUsers().isEmpty());
    }

    /** Opens the map from MainUI's entry, the location permitted; the first markers shown. */
    protected static Activity openMap() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        Activity main = open(new Intent(app, MainUI.class)).get();
        click(main.findViewById(R.id.main_tab_family));
        Activity map = open(nextStarted()).get();
        waitFor(() -> !names(map).isEmpty());
        return map;
    }

    protected static BaiduMap map(Activity a) {
        return ((MapView) a.findViewById(R.id.mapView)).getMap();
    }

    /** The names of the chefs or requirements the markers stand for. */
    protected static List<String> names(Activity a) {
        List<String> out = new ArrayList<>();
        for (Marker m : map(a).getMarkers()) {
            Object o = m.getExtraInfo().get("chef");
            out.add(o != null ? ((Chef) o).getName() : ((FamilyService) m.getExtraInfo().get("family_service")).getName());
        }
        return out;
    }

    /** Picks 顾客 (0) or 厨师 (1) in the identity popup; the markers reload. */
    protected static void identity(Activity map, int which) {
        click(map.findViewById(R.id.change_identity));
        ViewGroup pop = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(pop.getChildAt(which));
        settle(500);
    }

    /** Opens a picker from the view, taps its rows and hands its answer back. */
    protected static void pick(Activity from, int view, String... rows) {
        click(from.findViewById(view));
        Intent started = nextStarted();
        Activity picker = open(started).get();
        for (String r : rows) {
            waitFor(() -> shown(picker).contains(r + "|"));
            row(find(picker.getWindow().getDecorView(), r)).performClick();
        }
        waitFor(picker::isFinishing);
        back(from, started, picker);
    }

    /** Picks the service place in SelectLocationActivity: types the address, taps the map there. */
    protected static void place(Activity from, String address, double lat, double lng) {
        click(from.findViewById(R.id.sc_location));
        Intent started = nextStarted();
        Activity loc = open(started).get();
        ((TextView) loc.findViewById(R.id.address)).setText(address);
        map(loc).performMapClick(new LatLng(lat, lng));
        click(loc.findViewById(R.id.confirm));
        back(from, started, loc);
    }

    /** The record's fields, each followed by "|". */
    protected static String fields(JsonObject o, String... names) {
        StringBuilder b = new StringBuilder();
        for (String n : names) b.append(o.get(n).getAsString()).append('|');
        return b.toString();
    }

    /** A request from another user's phone (its own login). */
    protected void as(long user, String api, String json) throws IOException {
        new OkHttpClient().newCall(new Request.Builder().url(server.apiUrl() + api).header("token", server.tokenFor(user))
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build()).execute().close();
    }
}
