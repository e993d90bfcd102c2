/*
 * Drives app start under Robolectric: launch grants the storage and location permissions, opens
 * the splash through a launcher intent, waits for its ad and countdown, then waits in MainActivity
 * until a nearest shop is saved and the home goods list has rows. Other tests feed permission
 * answers straight into onRequestPermissionsResult, take screenshots of the shell's tabs, and
 * switch on a newer version on the server side to bring up the update dialog. The @After hook
 * switches that newer version off again, since the setting is static and would carry into later
 * tests.
 */
package com.platform.cjzx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.platform.cjzx.utils.DownloadInfoDialog;
import com.platform.cjzx.utils.SharedPreferencesHelper;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** J1 launch, J2 main shell with its tabs, J3 update check; also the README's start command. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest extends AppTest {

    /**
     * Permission groups granted by launch; the order of STORAGE is also the order of the results
     * arrays the splash tests pass.
     */
    static final String[] STORAGE = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    @After
    public void oldVersion() {
        StandInServer.setNewerVersion(false);
    }

    /**
     * The MAIN action with the LAUNCHER category is the intent a home screen sends, so the splash
     * sees an ordinary start.
     */
    static Intent launcher() {
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        return i;
    }

    /** Starts the app as the launcher does and follows the splash to MainActivity. */
    static MainActivity launch(boolean screens) {
        // Granting first means the splash and the main screen find both groups already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        Appstart splash = open(Appstart.class, launcher());
        View ad = splash.findViewById(R.id.ad_layout);
        waitFor("the splash ad", () -> ad.getVisibility() == View.VISIBLE);
        if (screens) {
            // The splash screenshot is taken while the ad is visible, before the countdown closes
            // it.
            screenshot(splash, "01-appstart");
        }
        // The splash finishes itself when its countdown ends, and next then picks up the
        // MainActivity it started.
        waitFor("the countdown", () -> splash.isFinishing());
        MainActivity main = next(splash, MainActivity.class);
        // A nonempty shop_no shows the nearest shop has been chosen; launch returns only after
        // that and the home rows, so callers can rely on both.
        waitFor("the nearest shop", () -> !SharedPreferencesHelper.getStringValue(main, "shop_no").isEmpty());
        waitFor("the home page", () -> main.findViewById(R.id.recyclerView_2) != null
                && ((RecyclerView) main.findViewById(R.id.recyclerView_2)).getChildCount() > 0);
        return main;
    }

    @Test
    public void launchReachesMainWithTheNearestShopAndItsTabs() {
        MainActivity main = launch(true);
        // without a location fix the point is the service's default in 济南: 经十路店 is nearest
        assertEquals("2", SharedPreferencesHelper.getStringValue(main, "shop_no"));
        screenshot(main, "02-home");
        String[] tabs = {"03-class", "04-map", "05-cart", "06-mine"};
        int[] ids = {R.id.tab_class, R.id.tab_map, R.id.tab_cart, R.id.tab_user};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            // The condition is true as soon as it is checked, so the tab gets only that one wait
            // before its screenshot.
            waitFor("tab " + tabs[i], () -> true);
            screenshot(main, tabs[i]);
        }
    }

    @Test
    public void refusedStorageClosesTheSplash() {
        Appstart splash = open(Appstart.class, launcher());
        // All three refused: the splash shows a toast asking to allow file reading and finishes.
        splash.onRequestPermissionsResult(100, STORAGE, new int[]{PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("请设置允许读取文件", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        // only the phone state refused: storage is granted and the splash goes on
        Appstart other = open(Appstart.class, launcher());
        // Results follow the order of STORAGE, so only READ_PHONE_STATE is refused here.
        other.onRequestPermissionsResult(100, STORAGE, new int[]{PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertFalse(other.isFinishing());
    }

    @Test
    public void mainFollowsTheLocationAnswer() {
        // Storage comes first and location second, so the results arrays below read as two storage
        // answers, then two location answers.
        String[] asked = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        int no = PackageManager.PERMISSION_DENIED, yes = PackageManager.PERMISSION_GRANTED;
        MainActivity main = open(MainActivity.class, new Intent());
        // Location refused shows the no-location panel with a 刷新 button.
        main.onRequestPermissionsResult(100, asked, new int[]{yes, yes, no, no});
        assertEquals(View.VISIBLE, main.findViewById(R.id.show_no_location).getVisibility());
        assertEquals("刷新", text(main, R.id.location_open));
        // asked again, location granted with storage refused sets the main screen up
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        main.onRequestPermissionsResult(100, asked, new int[]{no, no, yes, yes});
        waitFor("the home page", () -> main.findViewById(R.id.recyclerView_2) != null
                && ((RecyclerView) main.findViewById(R.id.recyclerView_2)).getChildCount() > 0);
        assertEquals(View.GONE, main.findViewById(R.id.show_no_location).getVisibility());
    }

    @Test
    public void newerVersionShowsTheUpdateDialogAndLaterGoesOn() {
        // Set before the splash opens, so its update check finds a newer version.
        StandInServer.setNewerVersion(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        Appstart splash = open(Appstart.class, launcher());
        // The update dialog appears asynchronously, so the test waits until the latest dialog is a
        // DownloadInfoDialog.
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof DownloadInfoDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The 暂不更新 button is found by its text anywhere in the dialog's view tree; pressing it
        // lets the countdown go on to MainActivity.
        View later = findText(dialog.getWindow().getDecorView(), "暂不更新");
        later.performClick();
        waitFor("the countdown", () -> splash.isFinishing());
        next(splash, MainActivity.class);
    }

    /**
     * Depth-first search that returns the first TextView, buttons included as subclasses, whose
     * text equals the given text exactly, or null if none does.
     */
    static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = findText(g.getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
