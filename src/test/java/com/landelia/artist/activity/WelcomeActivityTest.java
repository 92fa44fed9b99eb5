/*
 * Covers the splash screen's first-start agreement dialog and where the splash goes next. Agreeing
 * leads to login, declining finishes without moving on, the two agreement links open
 * WebViewActivity, and later starts skip the dialog. A saved LOGIN_USER_INFO with a token the
 * backend accepts sends the splash straight to MainActivity with the current user set; an unknown
 * token sends it to login with no user.
 */
package com.landelia.artist.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.landelia.artist.AppTest;
import com.landelia.artist.MainActivity;
import com.landelia.artist.R;
import com.landelia.artist.utils.AWorldUtils;
import com.landelia.artist.utils.ListenerUtils;
import com.landelia.artist.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class WelcomeActivityTest extends AppTest {

    @Test
    public void agreeingOpensLoginWithoutSavedUser() {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        Dialog agreement = dialog();
        agreement.findViewById(R.id.tv_affirm).performClick();
        // With no saved user, agreeing leads to login rather than to the main screen.
        Intent next = nextStarted(welcome);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void decliningClosesTheSplashAndAsksAgainNextTime() {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        dialog().findViewById(R.id.tv_dismiss).performClick();
        settle();
        assertTrue(welcome.isFinishing());
        assertNull(shadowOf(welcome).getNextStartedActivity());
        // FIRST_OPEN_APP still reads as true under a default of true, so the next start shows the
        // dialog again.
        assertTrue(PreferenceUtils.getBoolean(welcome, "FIRST_OPEN_APP", true));
    }

    /** Each link opens its page; a quick second tap is dropped by the double-click guard. */
    @Test
    public void agreementLinksOpenTheirPagesOncePerTap() throws Exception {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        TextView content = dialog().findViewById(R.id.tv_content);
        ClickableSpan service = link(content, "服务协议");
        // Two taps in a row: the double-click guard lets only the first one start a screen, which
        // the null next-started check below confirms.
        service.onClick(content);
        service.onClick(content);
        WebViewActivity page = (WebViewActivity) follow(welcome);
        assertEquals("http://agreement.example/gwhtml/ljb_user_agreement.html", page.getIntent().getStringExtra("url"));
        assertEquals("《服务协议》", text(page.getWindow().getDecorView(), R.id.tv_bar_title));
        assertNull(shadowOf(welcome).getNextStartedActivity());

        ListenerUtils.mId = -1; // the user waits out the guard
        link(content, "隐私政策").onClick(content);
        Intent privacy = nextStarted(welcome);
        assertEquals(WebViewActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("http://agreement.example/gwhtml/Tongyong_privacy_policy.html", privacy.getStringExtra("url"));
        // Opening a link leaves the agreement dialog showing.
        assertTrue(dialog().isShowing());
    }

    @Test
    public void secondStartSkipsTheAgreement() {
        WelcomeActivity first = start(WelcomeActivity.class);
        dialog().findViewById(R.id.tv_affirm).performClick();
        nextStarted(first);
        // Forgets the first start's dialogs so the loop below only sees the dialogs of the second
        // start.
        ShadowDialog.reset();
        WelcomeActivity second = start(WelcomeActivity.class);
        assertEquals(LoginActivity.class.getName(), nextStarted(second).getComponent().getClassName());
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Any dialog still showing must not be the agreement, which is recognised by its
            // tv_affirm button.
            assertFalse(d.findViewById(R.id.tv_affirm) != null && d.isShowing());
        }
    }

    @Test
    public void savedLoginIsRestoredOnlyForAKnownToken() throws Exception {
        JsonObject admin = call("login", "{\"phone\":\"" + ADMIN + "\",\"password\":\"" + ADMIN_PASSWORD + "\"}", null)
                .getAsJsonObject("data");
        // Marking the agreement as already seen lets the splash go straight to the saved-login
        // check.
        PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "FIRST_OPEN_APP", false);
        // The login reply's data object is saved as the user JSON, the shape LoginActivityTest
        // reads back as a User.
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "LOGIN_USER_INFO", admin.toString());
        WelcomeActivity welcome = start(WelcomeActivity.class);
        assertEquals(MainActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
        assertEquals(ADMIN, AWorldUtils.getUser().getPhone());
        assertEquals(1, AWorldUtils.getUser().getType());

        // Only the token changes, so the route to login proves the token is checked with the
        // backend rather than only parsed.
        admin.addProperty("token", "no-such-token");
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "LOGIN_USER_INFO", admin.toString());
        welcome = start(WelcomeActivity.class);
        assertEquals(LoginActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
        assertNull(AWorldUtils.getUser());
    }

    /** The clickable span over exactly these words inside 《》 of the agreement text. */
    private static ClickableSpan link(TextView content, String words) {
        Spanned text = (Spanned) content.getText();
        // at is the index just after 《. If the words are missing, indexOf gives -1 and at becomes
        // 0, and the span checks below then fail.
        int at = text.toString().indexOf("《" + words + "》") + 1;
        ClickableSpan[] spans = text.getSpans(at, at + words.length(), ClickableSpan.class);
        // Exactly one span may cover the words, and it must start and end exactly on them, so a
        // span that also covered the brackets would fail.
        assertEquals(1, spans.length);
        assertEquals(at, text.getSpanStart(spans[0]));
        assertEquals(at + words.length(), text.getSpanEnd(spans[0]));
        return spans[0];
    }
}
