/*
 * Tests the My tab for teacher and student sign-ins. myTab opens the tab and returns its view once
 * exactly one resumed MyFragment shows the account line. opened clicks an item and returns the
 * next started Intent. The tests check profile texts, the screens each item opens, the class-hours
 * row of a student, cache clearing through a confirm dialog, and a logout that clears the saved
 * login, the in-memory user and the token header.
 */
package com.landelia.artist.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonObject;
import com.landelia.artist.AppTest;
import com.landelia.artist.MainActivity;
import com.landelia.artist.R;
import com.landelia.artist.activity.ChangePwdActivity;
import com.landelia.artist.activity.KeshiinfoActivity;
import com.landelia.artist.activity.LoginActivity;
import com.landelia.artist.activity.UseroneUpdateActivity;
import com.landelia.artist.activity.WebViewActivity;
import com.landelia.artist.activity.ZhuxiaoActivity;
import com.landelia.artist.bean.User;
import com.landelia.artist.utils.AWorldUtils;
import com.landelia.artist.utils.PreferenceUtils;
import com.lzy.okgo.OkGo;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

/** The My tab. */
public class MyFragmentTest extends AppTest {

    /** Signs in, opens the My tab and waits until the profile reply is shown; returns the tab's view. */
    private View myTab(MainActivity main) {
        // Waits for the pager's adapter before clicking the tab item, so the click has pages to
        // switch to.
        ViewPager2 pager = main.findViewById(R.id.mainPaper);
        waitFor(() -> pager.getAdapter() != null);
        click(main, R.id.ni_my);
        View[] view = new View[1];
        // Filters the fragments to resumed MyFragments whose account line has arrived. The lambda
        // stores the view into the one-element array as a side effect, since a lambda may only
        // capture effectively final locals. Requiring a count of exactly one keeps a second
        // instance from making the stored view ambiguous.
        waitFor(() -> main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyFragment && f.isResumed() && (view[0] = f.getView()) != null
                        && text(view[0], R.id.tv_username).startsWith("账号："))
                .count() == 1);
        return view[0];
    }

    private static String status(View root, int item) {
        // Each settings item is a ViewGroup whose second child (index 1) is its status TextView;
        // for the update item this holds the version text.
        return ((TextView) ((ViewGroup) root.findViewById(item)).getChildAt(1)).getText().toString();
    }

    private static Intent opened(MainActivity main, View root, int item) {
        root.findViewById(item).performClick();
        return nextStarted(main);
    }

    @Test
    public void showsProfileAndOpensItsScreens() throws Exception {
        MainActivity main = signIn(TEACHER, TEACHER_PASSWORD);
        View my = myTab(main);
        assertEquals("王老师(老师)", text(my, R.id.tv_nickname));
        assertEquals("账号：" + TEACHER, text(my, R.id.tv_username));
        assertEquals("v1.0.0", status(my, R.id.settingItemUpdate));
        // A teacher gets no class-hours row; youngStudentGetsOwnClassHoursRow checks that the row
        // is visible for a student.
        assertEquals(View.GONE, my.findViewById(R.id.keshixiangq).getVisibility());

        Intent edit = opened(main, my, R.id.tv_edit);
        assertEquals(UseroneUpdateActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("王老师", ((User) edit.getSerializableExtra("user")).getNickname());
        assertEquals(ChangePwdActivity.class.getName(), opened(main, my, R.id.mit_pwd).getComponent().getClassName());
        assertEquals(ZhuxiaoActivity.class.getName(), opened(main, my, R.id.settingZx).getComponent().getClassName());
        int[] pages = {R.id.miv_yinsi, R.id.miv_xieyi, R.id.miv_advice};
        String[] titles = {"隐私政策", "用户协议", "意见反馈"};
        String[] urls = {"Tongyong_privacy_policy.html", "ljb_user_agreement.html", "yijian.html"};
        // The three arrays are parallel: index i pairs an item id with its expected title and with
        // the file name the url must end with, after the /gwhtml/ path.
        for (int i = 0; i < 3; i++) {
            Intent page = opened(main, my, pages[i]);
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(titles[i], page.getStringExtra("title"));
            assertTrue(page.getStringExtra("url").endsWith("/gwhtml/" + urls[i]));
        }
    }

    @Test
    public void youngStudentGetsOwnClassHoursRow() throws Exception {
        String student = "13900000002";
        JsonObject user = call("adduserNew", "{\"phone\":\"" + student + "\",\"type\":2,\"nickname\":\"小明\"}",
                token(ADMIN, ADMIN_PASSWORD)).getAsJsonObject("data");
        // Gives the new student a known password through the SMS reset flow so it can sign in: the
        // code sent to its phone is read back from the test server with lastCode.
        call("sendsmscode", "{\"phone\":\"" + student + "\"}", null);
        call("forgetpassword", "{\"phone\":\"" + student + "\",\"code\":\"" + server.lastCode(student)
                + "\",\"newpassword\":\"pass1234\"}", null);
        MainActivity main = signIn(student, "pass1234");
        View my = myTab(main);
        assertEquals("小明(幼儿生)", text(my, R.id.tv_nickname));
        assertEquals(View.VISIBLE, my.findViewById(R.id.keshixiangq).getVisibility());
        Intent hours = opened(main, my, R.id.keshixiangq);
        assertEquals(KeshiinfoActivity.class.getName(), hours.getComponent().getClassName());
        // The class-hours row passes the signed-in student's own id, the one adduserNew returned.
        assertEquals(user.get("id").getAsInt(), hours.getIntExtra("studentid", -1));
    }

    @Test
    public void clearCacheEmptiesTheCacheFolder() throws Exception {
        MainActivity main = signIn(TEACHER, TEACHER_PASSWORD);
        // The file is written before the tab opens, so the cache holds 2048 bytes for the clear
        // action to remove.
        File junk = new File(main.getCacheDir(), "junk.bin");
        Files.write(junk.toPath(), new byte[2048]);
        View my = myTab(main);
        my.findViewById(R.id.mit_clear).performClick();
        assertEquals("确定要清除缓存？", text(dialog().getWindow().getDecorView(), R.id.tv_title));
        dialog().findViewById(R.id.tv_affirm).performClick();
        assertEquals("清除成功", toast());
        assertFalse(junk.exists());
        // Beyond the one file, the whole cache folder must be empty after clearing.
        assertEquals(0, main.getCacheDir().list().length);
    }

    @Test
    public void logoutClearsSavedLoginAndOpensLogin() throws Exception {
        MainActivity main = signIn(TEACHER, TEACHER_PASSWORD);
        // Sign-in stores the login info in preferences; checking here that it is non-empty makes
        // the empty check after logout meaningful.
        assertFalse(PreferenceUtils.getString(main, "LOGIN_USER_INFO", "").isEmpty());
        View my = myTab(main);
        my.findViewById(R.id.tv_quit).performClick();
        assertEquals("确定退出吗？", text(dialog().getWindow().getDecorView(), R.id.tv_title));
        dialog().findViewById(R.id.tv_affirm).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertEquals("", PreferenceUtils.getString(main, "LOGIN_USER_INFO", ""));
        // Logout must also drop the in-memory user and remove the token from OkGo's common
        // headers, not only the saved preference.
        assertNull(AWorldUtils.getUser());
        assertFalse(OkGo.getInstance().getCommonHeaders().values.containsKey("token"));
        assertTrue(main.isFinishing());
    }
}
