/*
 * Drives MainActivity against the in-process backend from AppTest, signing in through the login
 * screen first. It checks the stored phone, tab switching, and leaving on a second back press. It
 * also checks which bottom tabs each kind of user sees, tab setup when the config request fails,
 * and the update offer when the server reports a newer version. Tab visibility is read as a string
 * of 0s and 1s over TABS. ListenerUtils' click guard is reset before each later sign-in, so the
 * login tap is not dropped.
 */
package com.landelia.artist;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.landelia.artist.activity.LoginActivity;
import com.landelia.artist.utils.ListenerUtils;
import com.landelia.artist.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

public class MainActivityTest extends AppTest {

    /**
     * The order fixes the digit order in tabs(), and each index is also its pager page: ni_keshi
     * at 2 opens page 2, and ni_my at 6 opens page 6.
     */
    private static final int[] TABS = {R.id.ni_home, R.id.ni_type, R.id.ni_keshi, R.id.ni_renyuan, R.id.ni_kejian,
            R.id.ni_zuopin, R.id.ni_my};

    @Test
    public void mainLoadsConfigSwitchesTabsAndLeavesOnSecondBack() throws Exception {
        MainActivity main = signIn(ADMIN, ADMIN_PASSWORD);
        ViewPager2 pager = main.findViewById(R.id.mainPaper);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(ADMIN, PreferenceUtils.getString(main, "glphone", ""));
        assertNull("same version: no update offered", updateDialog());
        click(main, R.id.ni_keshi);
        assertEquals(2, pager.getCurrentItem());
        settle(); // the bar's debounce lets the next tap through once the frame has run
        click(main, R.id.ni_my);
        assertEquals(6, pager.getCurrentItem());

        // The first back press only shows the toast and leaves the screen open; the second
        // finishes it.
        back(main);
        assertEquals("再按一次进入后台", toast());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void tabsFollowTheUserType() throws Exception {
        // Digits run home, type, keshi, renyuan, kejian, zuopin, my: the admin sees all but kejian
        // and zuopin, and the visitor sees the same set without renyuan. The student sees home,
        // type, kejian, zuopin and my.
        assertEquals("1111001", tabs(signIn(ADMIN, ADMIN_PASSWORD)));
        String visitor = "13900000008";
        // The visitor is registered straight through the backend and never given a type, so it
        // keeps the one registration assigns.
        call("sendsmscode", "{\"phone\":\"" + visitor + "\"}", null);
        call("registerUser", "{\"phone\":\"" + visitor + "\",\"code\":\"" + server.lastCode(visitor)
                + "\",\"password\":\"abc12345\"}", null);
        ListenerUtils.mId = -1; // the second sign-in comes after the guard's second
        assertEquals("1110001", tabs(signIn(visitor, "abc12345")));
        ListenerUtils.mId = -1;
        assertEquals("1100111", tabs(signIn(student(), "pass1234")));

        // The server's flag hides the works tab from students too.
        restartWith(data -> data.getAsJsonObject("appconfig").addProperty("appshowimg", 1));
        ListenerUtils.mId = -1;
        assertEquals("1100101", tabs(signIn(student(), "pass1234")));
    }

    @Test
    public void tabsAreSetUpWhenTheAppConfigCannotBeLoaded() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_phone, ADMIN);
        type(login, R.id.et_pass, ADMIN_PASSWORD);
        click(login, R.id.tv_login);
        // Login is driven by hand rather than through signIn, so the backend can be stopped after
        // MainActivity's intent exists but before it starts; its config request then fails.
        Intent next = nextStarted(login);
        server.stop();
        MainActivity main = start(MainActivity.class, next);
        waitForToast("网络异常，请稍后重试");
        // Even with the config failing, the admin gets the same tab set as when it loads.
        assertEquals("1111001", tabs(main));
    }

    @Test
    public void newerServerVersionOffersTheUpdateAndHandsTheApkToTheInstaller() throws Exception {
        // The server now reports version 1.0.1, which the dialog shows as V1.0.1.
        restartWith(data -> data.getAsJsonObject("appconfig").addProperty("androidname", "1.0.1"));

        MainActivity main = signIn(ADMIN, ADMIN_PASSWORD);
        waitFor(() -> updateDialog() != null);
        Dialog update = updateDialog();
        assertEquals("发现新版本V1.0.1", text(update.getWindow().getDecorView(),
                R.id.basic_ui_tv_dialog_update_version_name));
        // Accepting writes the package to app-update.apk under the app-name folder in the external
        // files folder. It then hands the file to the installer as an ACTION_VIEW intent with the
        // APK MIME type and closes the dialog.
        update.findViewById(R.id.basic_ui_tv_dialog_update_yes).performClick();
        Intent install = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertFalse(update.isShowing());
        File apk = new File(main.getExternalFilesDir(null), main.getString(R.string.app_name) + "/app-update.apk");
        assertEquals("stand-in update package", new String(Files.readAllBytes(apk.toPath()), UTF_8));
    }

    /** A registered user made a young student (type 2) with password pass1234; returns the phone. */
    private String student() throws Exception {
        String phone = "13900000007";
        register(phone, "pass1234", 2);
        return phone;
    }

    /** Visible bottom tabs after the config reply, as 0/1 in the order home .. my. */
    private static String tabs(MainActivity main) {
        // The pager's adapter is set once tab setup has run, so visibility is only read after
        // that.
        waitFor(() -> ((ViewPager2) main.findViewById(R.id.mainPaper)).getAdapter() != null);
        StringBuilder shown = new StringBuilder();
        for (int id : TABS) {
            shown.append(main.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0);
        }
        return shown.toString();
    }

    /**
     * Picks the update dialog out of the shown dialogs by its yes button; returns null when none
     * is showing.
     */
    private static Dialog updateDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.basic_ui_tv_dialog_update_yes) != null) {
                return d;
            }
        }
        return null;
    }

    private static void back(MainActivity main) {
        // A full key press is sent, down then up, so the activity sees back whichever of the two
        // it acts on.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
