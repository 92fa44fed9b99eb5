/*
 * Checks the web screen end to end. It must show the title extra and load the url extra into a
 * WebView placed inside richCentreWeb, with wide viewport and overview mode on. Long clicks must
 * be consumed, and the back key must step through the page history before it finishes the screen.
 */
package com.landelia.artist.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.landelia.artist.AppTest;
import com.landelia.artist.R;
import com.landelia.artist.network.Const;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The web page screen. */
public class WebViewActivityTest extends AppTest {

    private static void back(WebViewActivity web) {
        // Sends a full key press, down then up, as the hardware back key would.
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void showsUrlUnderItsTitleAndBackStepsThroughThePage() {
        String url = Const.getBASE_URL() + "files/banner1.png";
        WebViewActivity web = start(WebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                WebViewActivity.class).putExtra("url", url).putExtra("title", "用户协议"));
        assertEquals("用户协议", text(web.getWindow().getDecorView(), R.id.tv_bar_title));
        // The WebView is the first child of richCentreWeb, not richCentreWeb itself.
        WebView page = (WebView) ((ViewGroup) web.findViewById(R.id.richCentreWeb)).getChildAt(0);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getUseWideViewPort());
        assertTrue(page.getSettings().getLoadWithOverviewMode());
        // A true return from the long-click listener marks the long press as consumed.
        assertTrue(shadowOf(page).getOnLongClickListener().onLongClick(page));

        // Back first steps back in the page's history, then leaves the screen.
        shadowOf(page).pushEntryToHistory(url);
        shadowOf(page).pushEntryToHistory(url + "#next");
        back(web);
        // After one back press the page is on the first history entry again, and the screen stays
        // open.
        assertEquals(url, page.getUrl());
        assertFalse(web.isFinishing());
        back(web);
        assertTrue(web.isFinishing());
    }
}
