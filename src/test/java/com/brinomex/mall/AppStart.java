package com.brinomex.mall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brinomex.mall.login.LoginPasswordFragment;
import com.vise.baseble.SimulatedLock;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The start: the app under Robolectric against the server stand-in — the manifest's launcher, its
 * countdown into MainUI, each tab, a login from the 我的 tab, the family-cuisine map. Prints each
 * screen's visible text and, where NATIVE graphics loads (-Drobolectric.graphicsMode=NATIVE), saves
 * a PNG of it under target/screens/. Run as the README says (mvn -B test -Dtest=AppStart).
 */
public class AppStart extends MallTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /** Each screen's visible text, by the title it was shown under. */
    final Map<String, String> screens = new LinkedHashMap<>();

    @Test
    public void start() throws Exception {
        run();
    }

    void run() throws Exception {
        List<SimulatedLock> locks = new ArrayList<>();
        for (String mac : new String[]{"C8:FD:19:4A:30:01", "C8:FD:19:4A:30:02", "C8:FD:19:4A:10:21", "C8:FD:19:4A:30:21"}) {
            locks.add(new SimulatedLock("智能锁", mac));
            SimulatedLock.putInRange(locks.get(locks.size() - 1));        // the seeded houses' locks
        }
        ActivityController<?> guide = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        show("引导页", guide.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));          // the guide's countdown
        ActivityController<?> mainUi = open(nextStarted());
        Activity main = mainUi.get();
        show("首页", main);
        for (int tab : new int[]{R.id.main_tab_meals, R.id.main_tab_cart, R.id.main_tab_personal}) {
            click(main.findViewById(tab));
            show(((TextView) main.findViewById(tab)).getText(), main);
        }
        click(main.findViewById(R.id.personalName));                                // login-gated: opens login
        mainUi.pause();
        ActivityController<?> loginUi = open(nextStarted());
        FragmentActivity login = (FragmentActivity) loginUi.get();
        View form = null;
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoginPasswordFragment) form = f.getView();
        }
        ((EditText) form.findViewById(R.id.et_login_phonenum)).setText("13800000001");
        ((EditText) form.findViewById(R.id.et_login_password)).setText("123456");
        show("登录", login);
        click(form.findViewById(R.id.tv_login_login));
        waitFor(login::isFinishing);
        loginUi.pause().stop().destroy();
        mainUi.resume();                                                              // back on MainUI
        show("我的（已登录）", main);
        click(main.findViewById(R.id.main_tab_cart));
        show("购物车（已登录）", main);
        click(main.findViewById(R.id.main_tab_family));
        mainUi.pause();
        show("家厨", open(nextStarted()).get());
        for (SimulatedLock lock : locks) SimulatedLock.takeOutOfRange(lock);       // out of the later tests' way
    }

    /** Lets the server's answers arrive, then prints the screen's visible text (and saves its PNG). */
    private void show(CharSequence title, Activity activity) throws Exception {
        settle(1500);
        View root = activity.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        collect(root, text);
        System.out.println("==== " + title + " (" + activity.getClass().getSimpleName() + ")" + text);
        screens.put(title.toString(), text.toString());
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE) {
            Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bmp));
            File png = new File("target/screens/" + String.format("%02d", screens.size()) + "-" + title + ".png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    private static void collect(View v, StringBuilder text) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            text.append("\n  ").append(((TextView) v).getText().toString().replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), text);
        }
    }
}
