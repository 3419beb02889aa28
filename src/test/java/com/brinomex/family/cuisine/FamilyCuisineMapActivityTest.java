/*
 * Drives the family-cuisine map end to end against the test server. It checks which markers show
 * for a customer and for a chef, and which screen each map and drawer entry starts, with what
 * extras. It also covers how socket pushes raise dialogs and how a denied location permission
 * leaves the map. Screens are compared as text built by screen(), and server-side actions by other
 * users go through as().
 */
package com.brinomex.family.cuisine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.brinomex.family.cuisine.chef.bean.Chef;
import com.brinomex.mall.R;
import com.brinomex.mall.login.LoginPasswordFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

public class FamilyCuisineMapActivityTest extends FamilyTest {

    /** What the view's click opens: the screen's class and extras. */
    private static String opens(Activity a, int view) {
        // Clicks the view and describes the activity it started, e.g.
        // "FamilyOrderActivity{identify=1}".
        click(a.findViewById(view));
        return screen(nextStarted());
    }

    private static String screen(Intent i) {
        String c = i.getComponent().getClassName();
        // Builds the simple class name plus the extras' text, without the "Bundle[" prefix and the
        // final "]". Extras Bundle[{identify=1}] on ...FamilyOrderActivity give
        // "FamilyOrderActivity{identify=1}", and no extras append "null", as in
        // "LoginActivitynull".
        return c.substring(c.lastIndexOf('.') + 1) + String.valueOf(i.getExtras()).replaceAll("^Bundle\\[|]$", "");
    }

    /** Waits for the dialog a socket message raises and answers 查看详情: the screen it opens. */
    private static String details(String message) {
        // The message must sit between "|" separators in the dialog's shown text, so a longer
        // message that contains it does not match.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("|" + message + "|"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive));
        return screen(nextStarted());
    }

    @Test
    public void aCustomerSeesTheChefsAroundHisPlaceOpensTheDrawersScreensAndHearsOfChefsOffers() throws IOException {
        // The fake location comes from these properties; the base class clears them after each
        // test.
        System.setProperty("mall.location.lat", "39.8950");                 // south-west of 前门: only 王五 is near
        System.setProperty("mall.location.lng", "116.3850");
        login();
        Activity map = openMap();
        assertEquals("[王五]", names(map).toString());
        map(map).performMarkerClick(map(map).getMarkers().get(0));
        assertEquals("王五", ((Chef) nextStarted().getSerializableExtra("chef")).getName());   // ChefServiceInfoActivity
        // The month-dishes tab leaves no markers, and choosing the chef identity as a non-chef is
        // refused with a toast.
        click(map.findViewById(R.id.rb_month_dishes));                       // 王五 offers no 月子餐
        waitFor(() -> names(map).isEmpty());
        identity(map, 1);
        assertEquals("请先升级为厨师", toast());

        assertEquals(View.VISIBLE, map.findViewById(R.id.sc_upgrade_chef).getVisibility());      // the drawer's entries
        assertEquals(View.GONE, map.findViewById(R.id.sc_my_service).getVisibility());
        StringBuilder opened = new StringBuilder();
        // Each entry's screen is appended with a "|" in array order, so the expected string below
        // follows the same order.
        for (int v : new int[]{R.id.map_top_message, R.id.slide_avatar, R.id.sc_my_release, R.id.sc_my_order,
                R.id.sc_slide_evaluate_center, R.id.sc_upgrade_chef, R.id.map_receive_order, R.id.map_release}) {
            opened.append(opens(map, v)).append('|');
        }
        assertEquals("MessageCenterActivity{}|UserInfoActivity{}|MyReleaseActivity{}|FamilyOrderActivity{identify=1}|"
                + "CommentActivity{}|ChefApplyActivity{}|ServiceRequestActivity{identify=1}|"
                + "ReleaseServiceActivity{requirements=true}|", opened.toString());

        // Server requests wait for this user's socket so that the push they cause reaches the app.
        waitFor(() -> server.socketUsers().contains(1L));                   // chef 李四 offers to cook 周末家宴
        as(2, "chefservice/confirmSendMessage", "{serviceId:1,status:1,buyerId:1,serviceUserId:2}");
        assertEquals("ServiceRequestActivity{identify=1}", details("您收到一条厨师服务请求"));
        // Across the next three requests, exactly one new dialog must appear.
        int dialogs = ShadowDialog.getShownDialogs().size();                // 李四 takes 张三's request: the order's
        as(1, "chefserviceRequird/confirmSendMessage", "{serviceId:1,status:1,buyerId:1,serviceUserId:2}");
        as(2, "chefServiceOrder/order", "{chefServiceId:1,buyerId:1,serviceUserId:2,menuIds:'1,2'}");   // push (2) is skipped
        as(4, "chefservice/confirmSendMessage", "{serviceId:1,status:1,buyerId:1,serviceUserId:4}");    // 赵六's offer is shown
        details("您收到一条厨师服务请求");
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void aChefLoggingInOnTheMapGetsTheChefsEntriesRequirementsAndCustomersMessages() throws IOException {
        Activity map = openMap();
        // started keeps the last login intent so the login screen can be opened from it.
        Intent started = null;                                               // logged out: every entry asks for a login
        for (int v : new int[]{R.id.map_top_message, R.id.change_identity, R.id.map_receive_order, R.id.slide_name,
                R.id.sc_my_release, R.id.sc_my_order, R.id.sc_slide_evaluate_center, R.id.sc_upgrade_chef, R.id.map_release}) {
            click(map.findViewById(v));
            assertEquals("LoginActivitynull", screen(started = nextStarted()));
        }
        FragmentActivity login = (FragmentActivity) open(started).get();
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            // Only the password login fragment is filled in and submitted.
            if (!(f instanceof LoginPasswordFragment)) continue;
            ((TextView) f.getView().findViewById(R.id.et_login_phonenum)).setText("13800000002");
            ((TextView) f.getView().findViewById(R.id.et_login_password)).setText("654321");
            click(f.getView().findViewById(R.id.tv_login_login));
        }
        // Logging in as a chef swaps the drawer entries, which shows the map reacted to the login.
        waitFor(() -> map.findViewById(R.id.sc_upgrade_chef).getVisibility() == View.GONE
                && map.findViewById(R.id.sc_my_service).getVisibility() == View.VISIBLE);
        assertEquals("FamilyOrderActivity{identify=2}", opens(map, R.id.sc_my_service));

        identity(map, 1);                                                    // requirements near the chef
        assertEquals("[周末家宴]", names(map).toString());
        map(map).performMarkerClick(map(map).getMarkers().get(0));
        // Only the prefix is checked because the text of the service extra depends on the record.
        assertTrue(screen(nextStarted()).startsWith("ServiceDetailActivity{family_service="));
        assertEquals("ServiceRequestActivity{identify=2}", opens(map, R.id.map_receive_order));
        assertEquals("ReleaseServiceActivity{requirements=false}", opens(map, R.id.map_release));

        waitFor(() -> server.socketUsers().contains(2L));
        as(1, "chefserviceRequird/addRequird", "{name:'寿宴',serviceType:1,serviceEndTime:'0000-00-00 18:00:00',serviceFee:50,"
                + "latitude:'39.9152',longitude:'116.4041',address:'东长安街 5 号',serviceMenus:[{name:'白灼虾',cuisineId:3,cuisineMethodId:5}]}");
        // The new requirement is matched loosely on its service extra but exactly on the two flags
        // after it.
        assertTrue(details("附近有新的需求").matches("ServiceDetailActivity\\{family_service=.*, identify=2, is_order_service=true}"));
        as(1, "chefserviceRequird/confirmSendMessage", "{serviceId:1,status:1,buyerId:1,serviceUserId:2}");
        assertEquals("ServiceRequestActivity{identify=2}", details("您收到一条用户需求"));
        // Switching back to the customer identity lists chef markers again, two of them here.
        identity(map, 0);
        assertEquals("[李四, 王五]", names(map).toString());
    }

    @Test
    public void withTheLocationDeniedTheMapStaysOpenOnATabSwitch() {
        // Opened directly rather than through openMap, so no location permission is granted;
        // request 100 is then answered with three denials.
        Activity map = open(new Intent(RuntimeEnvironment.getApplication(), FamilyCuisineMapActivity.class)).get();
        map.onRequestPermissionsResult(100, new String[3], new int[]{-1, -1, -1});
        assertEquals("获取位置权限失败，请手动开启", toast());
        click(map.findViewById(R.id.rb_month_dishes));
        // The tab switch is given time to load before the map is checked to still have no markers.
        settle(500);
        assertTrue(names(map).isEmpty());
    }
}
