package com.landelia.artist;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.landelia.artist.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app in its host, Robolectric, against the backend that runs on the configured port (README): boots
 * WelcomeActivity, accepts the first-run agreement, logs in with -Dphone and -Dpassword when given, and for each
 * screen it reaches prints the visible texts and writes a PNG under target/screens. Not part of `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    /**
     * A relative path resolves against the working directory of the run, usually the project root.
     */
    private final File dir = new File("target/screens");
    /**
     * The count prefixes file names, so the files sort in the order screens were reached, e.g.
     * "01-welcome.png".
     */
    private int shots;

    @Test
    public void launch() throws Exception {
        // BaseApp's crash handler would end the whole JVM on any stray background error.
        Thread.setDefaultUncaughtExceptionHandler(null);
        // Granted up front so screens that check these permissions go on instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION",
                "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_NETWORK_STATE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        dir.mkdirs();

        // setup() runs create, start, resume and makes the window visible.
        Activity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        settle(1000);
        show("welcome", activity.getWindow().getDecorView());
        // Null or hidden when no agreement dialog showed; the accept click is then skipped.
        Dialog agreement = ShadowDialog.getLatestDialog();
        if (agreement != null && agreement.isShowing()) {
            show("agreement", agreement.getWindow().getDecorView());
            agreement.findViewById(R.id.tv_affirm).performClick();
        }
        // Waits for whichever screen the welcome screen opens next.
        activity = follow(activity);
        show(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());

        String phone = System.getProperty("phone");
        String password = System.getProperty("password");
        // Signs in only when both properties are given and the current screen has a login button.
        if (phone != null && password != null && activity.findViewById(R.id.tv_login) != null) {
            ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
            ((EditText) activity.findViewById(R.id.et_pass)).setText(password);
            activity.findViewById(R.id.tv_login).performClick();
            activity = follow(activity);
            // Gives the main screen's first requests time to be answered.
            settle(2000);
            show(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
        }
        if (activity instanceof MainActivity) {
            int[] tabs = {R.id.ni_type, R.id.ni_keshi, R.id.ni_renyuan, R.id.ni_kejian, R.id.ni_zuopin, R.id.ni_my};
            for (int tab : tabs) {
                View item = activity.findViewById(tab);
                // Only tabs that are visible are clicked.
                if (item.getVisibility() == View.VISIBLE) {
                    item.performClick();
                    settle(1500);
                    show("tab-" + ((TextView) item).getText(), activity.getWindow().getDecorView());
                }
            }
        }
    }

    /** Runs the main looper until the activity starts another one, which is then created and shown. */
    private Activity follow(Activity from) throws Exception {
        // Gives up after 300 rounds of at least 50 ms, roughly 15 s or more.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity hands each intent over once, then forgets it.
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) {
                // Robolectric does not launch the started screen itself, so it is built from the
                // intent, extras included.
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(cls, next).setup().get();
                settle(1000);
                return activity;
            }
            Thread.sleep(50);
        }
        throw new IllegalStateException(from.getClass().getSimpleName() + " opened no other screen");
    }

    /** Lets replies from the backend arrive and be handled on the main looper. */
    private void settle(long millis) throws InterruptedException {
        // Real time must pass because replies come in on network threads and are only posted to
        // the main looper.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // This runs whatever was posted during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void show(String name, View root) throws Exception {
        String file = String.format("%02d-%s.png", ++shots, name);
        System.out.println("== " + name + " (" + new File(dir, file) + ")");
        printTexts(root);
        // A root not yet laid out, such as a dialog's, is measured to the configured screen. That
        // screen is 360 dp by 640 dp at xhdpi, so 720 px wide and at most 1280 px tall.
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        // createBitmap throws on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // White paint keeps transparent backgrounds from showing as transparent in the PNG.
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(new File(dir, file))) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Prints the texts of the views that are on the screen (pages of the tab pager off screen are left out). */
    private void printTexts(View view) {
        // A view not yet laid out has no visible rect, so the rect check applies only to views
        // with a width.
        if (view.getVisibility() != View.VISIBLE || (view.getWidth() > 0 && !view.getGlobalVisibleRect(new Rect()))) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty fields fall back to their hint.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                // Newlines are flattened so each view prints on one line.
                System.out.println("  " + shown.toString().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
