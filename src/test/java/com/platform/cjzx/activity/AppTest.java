package com.platform.cjzx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.platform.cjzx.view.TimeButton;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Base of the job tests: the stand-in server runs once per JVM; screens run under Robolectric. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {

    private static final List<ActivityController<?>> screens = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
        if (Boolean.getBoolean("app.log")) {
            ShadowLog.stream = System.out;
        }
    }

    /**
     * Closes the screens the test opened, so the timers and countdowns they started end with the
     * test instead of ticking into the next one; waits for the app's own threads to see that.
     */
    @After
    public void closeScreens() throws InterruptedException {
        for (int i = screens.size() - 1; i >= 0; i--) {
            stopCountdowns(screens.get(i).get().getWindow().getDecorView());
            screens.get(i).pause().stop().destroy();
        }
        screens.clear();
        long end = System.currentTimeMillis() + 5000;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t != Thread.currentThread() && Arrays.stream(t.getStackTrace())
                    .anyMatch(e -> e.getClassName().startsWith("com.platform"))) {
                t.join(Math.max(1, end - System.currentTimeMillis()));
            }
        }
        ShadowLooper.idleMainLooper();
    }

    private static void stopCountdowns(View v) {
        if (v instanceof TimeButton) {
            ((TimeButton) v).onDestroy();
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                stopCountdowns(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** Runs the main looper until the condition holds (background calls post their results there). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            // the main looper's clock moves on with the real one, so delayed posts run too
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    protected static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Starts the screen that the given activity asked for, with the intent it sent. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        T activity = c.setup().get();
        screens.add(c);
        return activity;
    }

    /** Recreates an open screen as a configuration change does; returns the new activity. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T recreate(T activity) {
        for (ActivityController<?> c : screens) {
            if (c.get() == activity) {
                return (T) c.recreate().get();
            }
        }
        throw new AssertionError("not open: " + activity);
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull("no view " + id, v);
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /**
     * Logs in through LoginActivity's SMS path as a user would (the code comes from the stand-in's
     * SMS log); LoginActivity.type 0 closes the screen afterwards. 13800138000 is the seeded customer.
     */
    protected static void login(String mobile) {
        LoginActivity.type = 0;
        signIn(open(LoginActivity.class, new Intent()), mobile);
    }

    /** The SMS login on a LoginActivity (keeps the type its caller set); waits for a fresh code. */
    protected static void signIn(LoginActivity login, String mobile) {
        type(login, R.id.phone, mobile);
        String before = StandInServer.lastSmsCode(mobile);
        click(login, R.id.get_code);
        waitFor("the SMS code", () -> StandInServer.lastSmsCode(mobile) != null
                && !StandInServer.lastSmsCode(mobile).equals(before));
        type(login, R.id.auth, StandInServer.lastSmsCode(mobile));
        click(login, R.id.login_btn);
        waitForToast("登录成功");
    }

    /** Saves a picture of the activity's window into target/screens (NATIVE graphics only). */
    protected static void screenshot(Activity a, String name) {
        try {
            View root = a.getWindow().getDecorView();
            Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bmp));
            File dir = new File(System.getProperty("screens.dir", "target/screens"));
            dir.mkdirs();
            try (FileOutputStream os = new FileOutputStream(new File(dir, name + ".png"))) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
