/*
 * Drives the account screens end to end under Robolectric against the server that AppTest exposes:
 * registering, resetting a forgotten password, changing the password and cancelling the account.
 * Most tests request an SMS code and wait for the sent toast. They then read back the code the
 * server recorded for that phone and type it in. Finally they check both the screen outcome (next
 * activity, toast, signed-in user) and the backend, through a direct login call. The helpers share
 * the click guard in ListenerUtils.mId and the toast shadow. tap and signedIn reset the guard so
 * repeated taps on one id are not dropped, and tap clears old toasts so the text it returns
 * belongs to that tap.
 */
package com.landelia.artist.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.landelia.artist.AppTest;
import com.landelia.artist.MainActivity;
import com.landelia.artist.R;
import com.landelia.artist.fragment.MyFragment;
import com.landelia.artist.utils.AWorldUtils;
import com.landelia.artist.utils.ListenerUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Register, forgotten password, change password and cancel account. */
public class AccountScreensTest extends AppTest {

    /**
     * The registration tests expect this number to be free to sign up, unlike TEACHER.
     */
    private static final String VISITOR = "13900000009";

    @Test
    public void registeringWithTheSmsCodeSignsInAVisitor() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_register);
        ZhuceActivity register = (ZhuceActivity) follow(login);
        type(register, R.id.et_phone, VISITOR);
        click(register, R.id.registerGetCode);
        // The code request runs asynchronously, so the test waits for the sent toast before
        // checking the button and reading the code.
        waitForToast("验证码发送成功");
        assertFalse(register.findViewById(R.id.registerGetCode).isEnabled());
        // The code is read back from the server for this phone, so no fixed code is needed.
        type(register, R.id.et_code, server.lastCode(VISITOR));
        type(register, R.id.et_nickname, "小明");
        type(register, R.id.et_pass, "abc12345");
        type(register, R.id.et_pass_confirm, "abc12345");
        // Ticks the agreement box; without it, registering stops at the agreement prompt, as
        // emptyRequiredFieldsAreAskedFor shows.
        click(register, R.id.cb);
        click(register, R.id.tv_register);
        assertEquals(MainActivity.class.getName(), nextStarted(register).getComponent().getClassName());
        assertEquals("注册成功", toast());
        // A fresh registration is expected to leave a signed-in user of type 0 that carries the
        // typed nickname.
        assertEquals(0, AWorldUtils.getUser().getType());
        assertEquals("小明", AWorldUtils.getUser().getNickname());
        // Checks the backend as well: the new password works for a direct login.
        assertEquals(200, loginCode(VISITOR, "abc12345"));
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_forget);
        ForgetSecondActivity forget = (ForgetSecondActivity) follow(login);
        type(forget, R.id.et_phone, TEACHER);
        click(forget, R.id.resetGetCode);
        waitForToast("验证码发送成功");
        type(forget, R.id.et_code_code, server.lastCode(TEACHER));
        type(forget, R.id.et_pass, "newpass123");
        type(forget, R.id.et_pass_confirm, "newpass123");
        click(forget, R.id.tv_register);
        // The reset screen finishes on success, so waiting for isFinishing makes sure the request
        // has returned before the toast is read.
        waitFor(forget::isFinishing);
        assertEquals("密码重置成功", toast());
        assertEquals(200, loginCode(TEACHER, "newpass123"));
    }

    @Test
    public void passwordIsChangedFromTheMyTab() throws Exception {
        ChangePwdActivity change = (ChangePwdActivity) fromMyTab(R.id.mit_pwd);
        // The phone field is expected to be prefilled with the signed-in teacher's number, so only
        // the code is requested.
        assertEquals(TEACHER, text(change.getWindow().getDecorView(), R.id.et_phone));
        click(change, R.id.changeGetCode);
        waitForToast("验证码发送成功");
        type(change, R.id.et_code_code, server.lastCode(TEACHER));
        type(change, R.id.et_pass, "teach2024");
        type(change, R.id.et_pass_confirm, "teach2024");
        click(change, R.id.tv_register);
        waitFor(change::isFinishing);
        assertEquals("密码重置成功", toast());
        assertEquals(200, loginCode(TEACHER, "teach2024"));
    }

    @Test
    public void accountIsCancelledFromTheMyTab() throws Exception {
        ZhuxiaoActivity cancel = (ZhuxiaoActivity) fromMyTab(R.id.settingZx);
        assertEquals(TEACHER, text(cancel.getWindow().getDecorView(), R.id.logoutPhone));
        click(cancel, R.id.logoutSenTextCode);
        waitForToast("验证码发送成功");
        type(cancel, R.id.logoutTextCode, server.lastCode(TEACHER));
        click(cancel, R.id.logoutNext);
        // Cancelling asks for confirmation in a dialog, and the code is judged only after that.
        confirm();
        assertEquals(LoginActivity.class.getName(), nextStarted(cancel).getComponent().getClassName());
        assertEquals("注销成功", toast());
        // A cancelled account leaves no signed-in user, and its old password no longer logs in.
        assertNull(AWorldUtils.getUser());
        assertNotEquals(200, loginCode(TEACHER, TEACHER_PASSWORD));
    }

    /** AWorldUtils.isMatchPassWord as the change screen applies it: 8-30 letters and digits, both kinds. */
    @Test
    public void changeRefusesPasswordsOutsideTheRule() throws Exception {
        ChangePwdActivity change = signedIn(ChangePwdActivity.class);
        // A code is typed only to get past the empty-code check, which this screen runs before the
        // password checks.
        type(change, R.id.et_code_code, "123456");
        // Each value breaks one part of the rule: digits only, letters only, 7 characters, a
        // character that is neither letter nor digit, and 31 characters.
        for (String weak : new String[]{"12345678", "abcdefgh", "abc1234", "abc_12345", "abcde12345abcde12345abcde123456"}) {
            type(change, R.id.et_pass, weak);
            type(change, R.id.et_pass_confirm, weak);
            // Every rule failure shows the same toast as an empty password. The weak value is the
            // assertion message, so a failing case names itself.
            assertEquals(weak, "请输入密码", tap(change, R.id.tv_register));
        }
        // A password within the rule gets past it to the next check.
        type(change, R.id.et_pass, "abc12345");
        // The confirm field still holds the last weak value, so the check that follows reports a
        // mismatch.
        assertEquals("两次输入的密码不一致", tap(change, R.id.tv_register));
        // Nothing reached the backend: the old password still logs in.
        assertEquals(200, loginCode(TEACHER, TEACHER_PASSWORD));
    }

    @Test
    public void emptyRequiredFieldsAreAskedFor() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        // Login checks the phone before the password and starts no activity while either is empty.
        assertEquals("请输入手机号", tap(login, R.id.tv_login));
        type(login, R.id.et_phone, ADMIN);
        assertEquals("请输入密码", tap(login, R.id.tv_login));
        assertNull(shadowOf(login).getNextStartedActivity());

        ZhuceActivity register = start(ZhuceActivity.class);
        assertEquals("请输入用户名/手机号", tap(register, R.id.registerGetCode));
        // Register checks the agreement box before the password fields, and those fields are then
        // checked in order.
        assertEquals("请先阅读并同意用户使用协议", tap(register, R.id.tv_register));
        click(register, R.id.cb);
        assertEquals("请输入密码", tap(register, R.id.tv_register));
        type(register, R.id.et_pass, "abc12345");
        assertEquals("请输入确认密码", tap(register, R.id.tv_register));

        ForgetSecondActivity forget = start(ForgetSecondActivity.class);
        assertEquals("请输入手机号", tap(forget, R.id.resetGetCode));
        type(forget, R.id.et_phone, TEACHER);
        assertEquals("请输入验证码", tap(forget, R.id.tv_register));

        ChangePwdActivity change = signedIn(ChangePwdActivity.class);
        assertEquals("请输入验证码", tap(change, R.id.tv_register));
        ZhuxiaoActivity cancel = start(ZhuxiaoActivity.class);
        assertEquals("请输入验证码", tap(cancel, R.id.logoutNext));
        // None of these taps got as far as asking the server for a code for the teacher.
        assertNull(server.lastCode(TEACHER));
    }

    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        ZhuceActivity register = start(ZhuceActivity.class);
        type(register, R.id.et_phone, VISITOR);
        click(register, R.id.registerGetCode);
        waitForToast("验证码发送成功");
        // wrong returns a six-digit code that always differs from the one sent.
        type(register, R.id.et_code, wrong(server.lastCode(VISITOR)));
        type(register, R.id.et_pass, "abc12345");
        type(register, R.id.et_pass_confirm, "abc12345");
        click(register, R.id.cb);
        click(register, R.id.tv_register);
        waitForToast("验证码错误");
        // A refused code keeps the register screen open and signs no one in.
        assertNull(shadowOf(register).getNextStartedActivity());
        assertNull(AWorldUtils.getUser());

        ZhuxiaoActivity cancel = signedIn(ZhuxiaoActivity.class);
        click(cancel, R.id.logoutSenTextCode);
        waitForToast("验证码发送成功");
        type(cancel, R.id.logoutTextCode, wrong(server.lastCode(TEACHER)));
        click(cancel, R.id.logoutNext);
        // The code is judged only after the dialog is confirmed.
        confirm();
        waitForToast("验证码错误");
        assertNull(shadowOf(cancel).getNextStartedActivity());
        // The refused cancellation leaves the teacher signed in and the account usable.
        assertNotNull(AWorldUtils.getUser());
        assertEquals(200, loginCode(TEACHER, TEACHER_PASSWORD));
    }

    /** A code request that fails (no connection) hides the loading popup again on each code screen. */
    @Test
    public void failedCodeRequestsHideTheLoadingPopup() throws Exception {
        // All three screens are started while the server is up, because signedIn signs in through
        // it. The server is stopped only afterwards.
        ChangePwdActivity change = signedIn(ChangePwdActivity.class);
        ForgetSecondActivity forget = start(ForgetSecondActivity.class);
        type(forget, R.id.et_phone, TEACHER);
        ZhuceActivity register = start(ZhuceActivity.class);
        type(register, R.id.et_phone, VISITOR);
        server.stop();
        Activity[] screens = {change, forget, register};
        int[] buttons = {R.id.changeGetCode, R.id.resetGetCode, R.id.registerGetCode};
        for (int i = 0; i < screens.length; i++) {
            // Cleared each round so that the error toast being waited for must come from this
            // screen.
            ShadowToast.reset();
            click(screens[i], buttons[i]);
            waitForToast("网络异常，请稍后重试");
            // The class name labels which screen left the popup showing.
            assertFalse(screens[i].getLocalClassName(), loading());
        }
    }

    /** Signs the teacher in, opens the My tab and taps the item; returns the screen it opens. */
    private Activity fromMyTab(int item) throws Exception {
        MainActivity main = signIn(TEACHER, TEACHER_PASSWORD);
        // Taps the item on the fragment's own view; follow then returns the activity that tap
        // started.
        tab(main, R.id.ni_my, MyFragment.class).getView().findViewById(item).performClick();
        return follow(main);
    }

    /** The screen, started with the teacher signed in through the login screen. */
    private <T extends Activity> T signedIn(Class<T> cls) throws Exception {
        // Reset before signing in, so the guard does not drop the sign-in tap when the same id was
        // tapped earlier in the test.
        ListenerUtils.mId = -1;
        signIn(TEACHER, TEACHER_PASSWORD);
        return start(cls);
    }

    /** Taps after the double-click guard's second has passed; returns the toast it shows. */
    private static String tap(Activity activity, int id) {
        ListenerUtils.mId = -1;
        ShadowToast.reset();
        // With the guard and the old toasts cleared first, the toast read afterwards belongs to
        // this tap.
        click(activity, id);
        // Runs anything the click posted to the main looper before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        return toast();
    }

    /** Confirms the shown confirmation dialog. */
    private static void confirm() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only a showing dialog that has an affirm button counts, and the first one found is
            // clicked.
            if (d.isShowing() && d.findViewById(R.id.tv_affirm) != null) {
                d.findViewById(R.id.tv_affirm).performClick();
                return;
            }
        }
        throw new AssertionError("no confirmation dialog");
    }

    private static String wrong(String code) {
        // Returns 111111 when the real code is 000000 and 000000 otherwise, so the result never
        // matches; for example, 482913 gives 000000. A null code throws.
        return code.equals("000000") ? "111111" : "000000";
    }

    private static int loginCode(String phone, String password) throws Exception {
        // Logs in directly through the backend, bypassing the screens, and returns the response's
        // code field (200 on success here). The values are pasted into the JSON text unescaped, so
        // they must contain no quotes or backslashes.
        return call("login", "{\"phone\":\"" + phone + "\",\"password\":\"" + password + "\"}", null)
                .get("code").getAsInt();
    }
}
