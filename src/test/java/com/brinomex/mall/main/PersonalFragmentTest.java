/*
 * Opens the main screen's personal tab and checks its entries logged out and logged in. Logged
 * out, each gated entry leads to the login screen. After a login through the password form, the
 * header shows the server's user and order counts, and each entry opens its own screen. opens()
 * clicks a view and reduces the outcome to the started screen's short name and extras, or to the
 * toast when nothing started. The controller kept in ui lets the tab be paused while login runs
 * and resumed afterwards to show the logged-in data.
 */
package com.brinomex.mall.main;

import static com.brinomex.mall.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.brinomex.mall.MallTest;
import com.brinomex.mall.R;
import com.brinomex.mall.login.LoginActivityTest;
import com.brinomex.mall.login.LoginPasswordFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

public class PersonalFragmentTest extends MallTest {

    /** The login-gated entries besides the orders'. */
    private static final int[] ENTRIES = {R.id.personalAvatar, R.id.personalName, R.id.sc_coupon, R.id.sc_evaluate_center,
            R.id.sc_footprint, R.id.sc_address_manage, R.id.sc_in_the_after_sale, R.id.sc_wallet, R.id.sc_favorite_list};

    private ActivityController<?> ui;

    /**
     * Keeps the controller in ui so a test can pause and resume the main screen around another
     * activity.
     */
    private Activity personalTab() {
        ui = open(new Intent(RuntimeEnvironment.getApplication(), MainUI.class));
        click(ui.get().findViewById(R.id.main_tab_personal));
        return ui.get();
    }

    /** Clicks the view of that id: the screen it opens and its extras, or the toast. */
    private static String opens(Activity a, int id) {
        click(a.findViewById(id));
        Intent i = nextStarted();
        // With no started intent the toast is the answer, as with the wallet's 功能暂未开放. Extras keep
        // their key=value text without the Bundle[{ }] wrapper, e.g. "FavoriteActivity
        // type=goods".
        return i == null ? toast() : i.getComponent().getShortClassName().replaceAll(".*\\.", "")
                + (i.getExtras() == null ? "" : " " + i.getExtras().toString().replaceAll("Bundle\\[\\{|\\}\\]", ""));
    }

    @Test
    public void loggedOutEveryEntryAsksForLoginAndLoggedInTheServersUserCountsAndScreensShow() {
        Activity main = personalTab();
        assertTrue(shown(main).startsWith("未登录，点击登录||"));
        for (int id : ENTRIES) assertEquals("LoginActivity", opens(main, id));
        // The order entries are walked by id from centre_all_order to centre_order_complete, so
        // the loop relies on those R ids being consecutive.
        for (int id = R.id.centre_all_order; id <= R.id.centre_order_complete; id++) assertEquals("LoginActivity", opens(main, id));
        assertEquals("SettingActivity", opens(main, R.id.sc_setting));           // not gated

        // The main screen is paused while the login screen is in front of it and resumed once
        // login finishes, after which its counts are awaited.
        ui.pause();
        Activity login = LoginActivityTest.openLogin(new ArrayList<>());
        View form = LoginActivityTest.tab((FragmentActivity) login, LoginPasswordFragment.class);
        type(form, R.id.et_login_phonenum, "13800000001");
        type(form, R.id.et_login_password, "123456");
        click(form.findViewById(R.id.tv_login_login));
        waitFor(login::isFinishing);
        ui.resume();
        waitFor(() -> shown(main).contains("待付款|2|"));
        assertTrue(shown(main), shown(main).startsWith("张三|VIP2|我的订单|全部订单 >|待称重|待付款|2|待发货|待收货|2|已收货|1|待评价|已完成|1|"));
        StringBuilder opened = new StringBuilder();
        for (int id : ENTRIES) opened.append(opens(main, id)).append("|");
        assertEquals("UserInfoActivity|UserInfoActivity|CouponActivity|EvaluateCenterActivity|FootprintActivity|"
                + "AddressActivity|RefundManageActivity|功能暂未开放|FavoriteActivity type=goods|", opened.toString());
    }

    @Test
    public void theOrderEntriesOpenTheOrderListsTheirKeysName() {
        login();
        Activity main = personalTab();
        StringBuilder keys = new StringBuilder();
        for (int id = R.id.centre_all_order; id <= R.id.centre_order_complete; id++) {
            // Each order entry's orderKey extra is collected; there are eight entries, and two of
            // them give the same key.
            keys.append(opens(main, id).replace("OrderActivity orderKey=", "")).append(" ");
        }
        // 全部订单 falls back to 待付款's 10; 已收货 and 待评价 share 40
        assertEquals("10 5 10 20 30 40 40 50 ", keys.toString());
    }

    @Test
    public void theShareHandsTheServersContentToShareSdkWhoseAnswerIsShown() {
        Activity main = personalTab();
        // The property sets the answer the share step reports, here complete. It is cleared in
        // finally so that later tests do not see it.
        System.setProperty("mall.share.result", "complete");
        try {
            click(main.findViewById(R.id.sc_share));
            waitFor(() -> "分享成功".equals(toast()));
            // With the appshare table emptied the server has no content, and the same click now
            // shows the no-content toast.
            server.store.table("appshare").clear();
            click(main.findViewById(R.id.sc_share));
            waitFor(() -> "暂无分享内容".equals(toast()));
        } finally {
            System.clearProperty("mall.share.result");
        }
    }
}
