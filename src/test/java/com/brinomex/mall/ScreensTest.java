/*
 * Builds every activity the manifest lists, each with the extras its callers would send. After a
 * short settle, it checks that every ViewInject field of the activity and its superclasses is
 * filled. The user is logged in and location permissions are granted first, so login-gated screens
 * and location checks pass. Failures are collected per activity instead of stopping at the first
 * one, and the test fails once at the end with all of them.
 */
package com.brinomex.mall;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.brinomex.family.cuisine.service.release.ReleaseUtils;
import com.brinomex.mall.bean.Orderform;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.xutils.view.annotation.ViewInject;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/** Opens every Activity of the manifest as its callers open it: each inflates and injects every view. */
public class ScreensTest extends MallTest {

    /** Injected from the empty-list layout, which shows only when the user has no lock. */
    private static final String LATER = "com.brinomex.mall.ble.BleOpenAllActivity.tv_tips";
    /**
     * Intents keyed by full activity class name; callersExtras fills it, and the loop falls back
     * to an empty intent for any activity not listed.
     */
    private final Map<String, Intent> extras = new HashMap<>();

    @Test
    public void everyActivityInflatesAndInjectsItsViews() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so screens that check location permission find it held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Logged in as seeded user 1, so screens that need a session load that user's data from
        // the server.
        login();
        callersExtras();
        // GET_ACTIVITIES makes the package info carry the manifest's activity entries; without the
        // flag the array is null.
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        StringBuilder failures = new StringBuilder();
        for (ActivityInfo info : activities) {
            // The stored intent itself is used, and setClassName then gives it its target
            // component.
            Intent intent = extras.containsKey(info.name) ? extras.get(info.name) : new Intent();
            intent.setClassName(app, info.name);
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.name);
                // ReleaseUtils is a process-wide singleton, so it is reset before this screen
                // reads it and holds no dishes or chef level from earlier tests.
                if (cls.getSimpleName().equals("EditServiceCuisineActivity")) ReleaseUtils.getInstance().init();
                // setup() runs create, start, postCreate, resume and visible, so injection and the
                // first requests have happened before the fields are read.
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
                // Runs the main looper for 200 ms so the screen's first server answers are handled
                // before its fields are checked.
                settle(200);                                            // the first answers from the server
                // Walks up to Object because fields injected in a base activity are declared
                // there, not on cls.
                for (Class<?> c = cls; c != Object.class; c = c.getSuperclass()) {
                    for (Field f : c.getDeclaredFields()) {
                        // Only ViewInject fields are checked, and the one named in LATER is
                        // skipped.
                        if (!f.isAnnotationPresent(ViewInject.class) || LATER.equals(info.name + "." + f.getName())) continue;
                        f.setAccessible(true);
                        assertNotNull(info.name + "." + f.getName(), f.get(controller.get()));
                    }
                }
                // Each screen's lifecycle is ended before the next activity is built.
                controller.pause().stop().destroy();
            } catch (Throwable e) {
                failures.append('\n').append(info.name).append(": ").append(e);
            }
        }
        // One message lists every broken activity, each on its own line.
        if (failures.length() > 0) fail(failures.toString());
    }

    /** The extras each Activity's callers give it. */
    private void callersExtras() {
        // Seeded order 4 feeds several screens below; it is parsed again for each one, so no two
        // screens share a bean.
        JsonObject order = server.store.find("orderform", 4);
        put("mall.login.ForgetPasswordStep2Activity", "phone", "13800000001", "code", "123456");
        put("mall.third.ThirdBindActivity", "bind_key", "wx-unionid-1");
        put("mall.certification.CertificationActivity", "verify_again", true);
        put("mall.category.CategoryActivity", "classify_position", "0");
        // Extras are key/value pairs; beans come from seeded rows or inline JSON that Gson binds
        // to the class the screen reads.
        put("mall.main.MenuCategoryActivity", "classify_position", 0, "go_category",
                bean("{\"id\":1,\"className\":\"新鲜水果\",\"childGoodsClassList\":[{\"id\":6,\"className\":\"苹果\"}]}",
                        com.brinomex.mall.category.GoodsClass.class));
        put("mall.main.ChiocenessCategoryActivity", "chioceness_category", bean("{\"name\":\"时令水果\",\"bannerImage\":"
                + "\"category/fruit_banner.png\",\"categoryGoodsList\":[{\"goods\":" + server.store.find("goods", 1) + "}]}",
                com.brinomex.mall.main.HomeChosClass.class));
        put("mall.brand.BrandGoodsListActivity", "title", "栖霞果园", "brand_id", 1L);
        put("mall.search.SearchActivity", "search_type", 2);
        put("mall.goods.details.McGoodsDetailActivity", "goods_id", 1L);
        put("mall.store.ShopActivity", "shop_id", 1L);
        put("mall.store.StoreDetailActivity", "store_id", 1L);
        put("mall.store.StoreCategoryActivity", "store_id", 1L);
        put("mall.goods.GoodsListActivity", "id", 6L, "title", "苹果", "GoodsKey", 6);
        put("mall.im.CheckChatServiceActivity", "store_id", 1L);
        put("mall.order.OrderActivity", "orderKey", 10);
        // order_data travels as a Serializable Orderform and order_state as an int.
        put("mall.order.OrderDetailActivity", "order_data", bean(order.toString(), Orderform.class), "order_state", 40);
        put("mall.order.FillOrderActivity", "buy_now", true, "goods_price", "29.90", "pay_sum", "29.90",
                "CART", bean(server.store.find("goodscart", 1).toString(), com.brinomex.mall.bean.GoodsCart.class));
        put("mall.pay.PayActivity", "pay_sum", "29.90", "pay_freight", "0.00", "pay_order_id", 2025060100001L, "onlyPay", true);
        put("mall.pay.PayResultActivity", "pay_result_tag", 1, "pay_price", "29.90", "address_data",
                bean(server.store.find("useraddress", 1).toString(), com.brinomex.mall.bean.UserAddress.class));
        put("mall.logistic.LogisticsActivity", "order_data", bean(order.toString(), Orderform.class));
        put("mall.address.AddressActivity", "isChoose", false);
        put("mall.address.SelectCommunityActivity", "title", "选择小区", "level", 1, "parent_id", -1L, "area_id", 3L);
        // An empty ToOrderForm goes in as a Serializable extra.
        put("mall.coupons.ChooseCouponActivity", "type", 1, "to_cart", new com.brinomex.mall.bean.ToOrderForm());
        put("mall.refund.ApplyAfterSalesActivity", "apply", true, "AfterSaleType", 2, "item_order_data",
                bean(order.getAsJsonArray("items").get(0).toString(), com.brinomex.mall.bean.OrderformItem.class));
        put("mall.evaluate.EvaluateCenterActivity", "order_id", 2025060400004L);
        put("mall.evaluate.EvaluateListActivity", "goods_id", 1L);
        put("mall.evaluate.InsertEvaluateActivity", "order_item_data",
                bean(order.getAsJsonArray("items").get(0).toString(), com.brinomex.mall.bean.OrderformItem.class));
        put("mall.evaluate.InsertServiceEvaluateActivity", "order_data", bean(order.toString(), Orderform.class), "order_state", 40);
        put("mall.favorite.FavoriteActivity", "type", "goods");
        put("mall.health.DiseaseDetailActivity", "disease_id", 1L);
        put("mall.video.PlayVideoActivity", "video_info",
                bean(server.store.find("cuisinevideo", 1).toString(), com.brinomex.mall.cuisine.CuisineVideo.class));
        put("mall.ble.BleOpenAllActivity", "ble_is_permission", false);
        put("mall.ble.AddBlePermissionActivity", "user_address",
                bean(server.store.find("useraddress", 1).toString(), com.brinomex.mall.bean.UserAddress.class));
        put("mall.ble.MyBlePermissionActivity", "user_address",
                bean(server.store.find("useraddress", 1).toString(), com.brinomex.mall.bean.UserAddress.class));
        put("family.cuisine.chef.VegActivity", "service_id", 1L, "order_number", 201905010001L);
        put("family.cuisine.chef.CommentDetailActivity", "service_id", 1L, "order_number", 201905010001L, "menu_id", 1L);
        put("family.cuisine.order.FamilyOrderActivity", "identify", 1);
        put("family.cuisine.request.ServiceRequestActivity", "identify", 1);
        put("family.cuisine.service.ChefServiceInfoActivity", "chef",
                bean(server.store.find("chef", 1).toString(), com.brinomex.family.cuisine.chef.bean.Chef.class));
        put("family.cuisine.service.ServiceDetailActivity", "family_service",
                bean(server.store.find("chefservice", 1).toString(), com.brinomex.family.cuisine.service.FamilyService.class));
        put("family.cuisine.service.release.ReleaseServiceActivity", "requirements", true);
    }

    /**
     * keyValues alternate key and value, so an odd count throws ArrayIndexOutOfBoundsException at
     * the last key; each value's runtime type picks the putExtra overload.
     */
    private void put(String activity, Object... keyValues) {
        Intent intent = new Intent();
        for (int i = 0; i < keyValues.length; i += 2) {
            String key = (String) keyValues[i];
            Object v = keyValues[i + 1];
            // Integer, Long and Boolean go through the primitive overloads, so 6 and 6L are stored
            // as an int and a long; any other value must be Serializable or the cast throws
            // ClassCastException.
            if (v instanceof String) intent.putExtra(key, (String) v);
            else if (v instanceof Integer) intent.putExtra(key, (int) (Integer) v);
            else if (v instanceof Long) intent.putExtra(key, (long) (Long) v);
            else if (v instanceof Boolean) intent.putExtra(key, (boolean) (Boolean) v);
            else intent.putExtra(key, (Serializable) v);
        }
        // Keys get the com.brinomex. prefix to match the manifest's full names, e.g.
        // "mall.store.ShopActivity" becomes "com.brinomex.mall.store.ShopActivity".
        extras.put("com.brinomex." + activity, intent);
    }

    /**
     * Gson binds the JSON fields to the type's fields by name.
     */
    private static <T> T bean(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }
}
