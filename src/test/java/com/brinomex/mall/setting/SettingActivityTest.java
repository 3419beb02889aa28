/*
 * Covers the settings screen. It logs out through the confirm dialog, which clears the login in
 * UserCache and the token in OkHttp3Utils and makes the server forget the token. It also opens the
 * entries for version notes, the download QR code, about, password and feedback. The QR image is
 * decoded with ZXing to check the text it encodes.
 */
package com.brinomex.mall.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.xutils.http.OkHttp3Utils;
import com.brinomex.mall.Constants;
import com.brinomex.mall.MallTest;
import com.brinomex.mall.R;
import com.brinomex.mall.Recorder;
import com.brinomex.mall.cache.UserCache;
import com.brinomex.mall.login.IUserInfoView;
import com.brinomex.mall.login.LoginActivity;
import com.brinomex.mall.login.UserSelfInfoPresenter;
import com.brinomex.mall.main.MainUI;
import com.brinomex.mall.password.ForgetPasswordStep1Activity;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class SettingActivityTest extends MallTest {

    @Test
    public void logoutDropsTheTokenOnTheServerAndInTheAppAndTheLoginGatesCloseAgain() {
        login();
        // The token is kept before logout so the server can be asked about it afterwards.
        String token = OkHttp3Utils.getInstance().getToken();
        ActivityController<?> mainUi = open(new Intent(RuntimeEnvironment.getApplication(), MainUI.class));
        Activity main = mainUi.get();
        click(main.findViewById(R.id.main_tab_personal));
        click(main.findViewById(R.id.sc_setting));
        // The main screen is paused while settings cover it. Resuming it later makes the personal
        // tab read the logged-out state.
        mainUi.pause();
        Activity setting = open(nextStarted()).get();
        click(setting.findViewById(R.id.settingLogout));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive));
        waitFor(setting::isFinishing);
        // Logout returns result code 109 to the screen that opened settings.
        assertEquals(109, shadowOf(setting).getResultCode());
        assertFalse(UserCache.getLoginState());
        // -1 is the user id once no one is logged in.
        assertEquals(-1L, UserCache.getUserId());
        assertNull(OkHttp3Utils.getInstance().getToken());
        Recorder r = new Recorder();
        // Requests user info with the old token, and the Recorder logs the view's callbacks in
        // order.
        new UserSelfInfoPresenter(r.view(IUserInfoView.class)).GET(getClass(), token, false);
        assertTrue(r.next().startsWith("onTokenErr"));           // the server no longer knows the token

        mainUi.resume();
        TextView name = main.findViewById(R.id.personalName);
        assertEquals("未登录，点击登录", name.getText().toString());
        click(name);
        // Logged out, a tap on the name opens the login screen.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** The text a QR code image encodes. */
    private static String qr(ImageView view) throws Exception {
        // Copies the drawable's pixels into one ARGB int per pixel, with a row stride equal to the
        // width, builds a luminance source, binarizes it and decodes a QR code. ZXing throws if no
        // code is found, hence throws Exception.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        LuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void theSettingsShowTheVersionAndOpenItsNotesTheDownloadCodeAboutFeedbackAndPassword() throws Exception {
        login();
        Activity setting = open(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).get();
        // The version text sits right after its label as a whole shown text.
        assertTrue(shown(setting).contains("|版本信息|V1.1.4|"));
        click(setting.findViewById(R.id.settingVersion));
        assertTrue(shown(open(nextStarted()).get()).contains("|" + Constants.sum.CHECK_VERSION_CONTENT + "|"));
        click(setting.findViewById(R.id.settingDownLoadApk));
        assertEquals("https://shop.mall.example/app/mall.apk", qr(open(nextStarted()).get().findViewById(R.id.iv_download_code)));
        click(setting.findViewById(R.id.settingAbout));
        assertTrue(shown(open(nextStarted()).get()).contains("|V1.1.4|"));
        click(setting.findViewById(R.id.settingPasswd));
        // The password entry is checked only by the class of the screen it starts.
        assertEquals(ForgetPasswordStep1Activity.class.getName(), nextStarted().getComponent().getClassName());

        click(setting.findViewById(R.id.settingFeedBack));
        Activity feedback = open(nextStarted()).get();
        click(feedback.findViewById(R.id.feedback_commit));
        // Empty content is refused at once, before any request.
        assertEquals("请输入反馈内容", toast());
        ((TextView) feedback.findViewById(R.id.feedback_content)).setText("希望增加夜间配送");
        click(feedback.findViewById(R.id.feedback_commit));
        waitFor(feedback::isFinishing);
        assertEquals("感谢您的反馈", toast());
        JsonObject stored = server.store.table("feedback").get(0);
        // The feedback row carries user 1, the user that login() signs in, and the typed text.
        assertEquals("1 希望增加夜间配送", stored.get("userId").getAsString() + " " + stored.get("content").getAsString());
    }
}
