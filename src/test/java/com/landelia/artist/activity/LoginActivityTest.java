/*
 * Drives the login screen against the test backend through the AppTest helpers. A correct admin
 * sign-in must reach the main screen, set the current user and save a user whose token the backend
 * still accepts. A wrong password must leave the screen, the current user and the saved preference
 * untouched.
 */
package com.landelia.artist.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.blankj.utilcode.util.GsonUtils;
import com.landelia.artist.AppTest;
import com.landelia.artist.MainActivity;
import com.landelia.artist.R;
import com.landelia.artist.bean.User;
import com.landelia.artist.utils.AWorldUtils;
import com.landelia.artist.utils.PreferenceUtils;

import org.junit.Test;

public class LoginActivityTest extends AppTest {

    @Test
    public void signingInOpensMainAndSavesTheLogin() throws Exception {
        MainActivity main = signIn(ADMIN, ADMIN_PASSWORD);
        assertEquals("登录成功", toast());
        assertEquals(1, AWorldUtils.getUser().getType());
        User saved = GsonUtils.fromJson(PreferenceUtils.getString(main, "LOGIN_USER_INFO", ""), User.class);
        assertEquals(ADMIN, saved.getPhone());
        // The saved token is the live one, so the next start can restore the login.
        assertEquals(200, call("getuserinfo", "{}", saved.getToken()).get("code").getAsInt());
    }

    @Test
    public void wrongPasswordStaysOnLogin() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_phone, ADMIN);
        type(login, R.id.et_pass, "wrong123");
        click(login, R.id.tv_login);
        waitForToast("手机号或密码错误");
        assertFalse(login.isFinishing());
        // No started activity means the login screen did not move on to the main screen.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(AWorldUtils.getUser());
        assertEquals("", PreferenceUtils.getString(login, "LOGIN_USER_INFO", ""));
    }
}
