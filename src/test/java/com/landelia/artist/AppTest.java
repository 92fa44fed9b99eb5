package com.landelia.artist;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.landelia.artist.activity.LoginActivity;
import com.landelia.artist.network.Const;
import com.landelia.artist.server.BackendServer;
import com.landelia.artist.utils.AWorldUtils;
import com.landelia.artist.utils.ListenerUtils;
import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * Base of the app's tests: the backend stand-in runs in-process on the port the app's base_url names, with fresh
 * data for each test; helpers wait on the main looper for replies to be handled.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * These phone and password pairs work only while stubs/server/data.json holds these users.
     */
    public static final String ADMIN = "13800000001";
    public static final String ADMIN_PASSWORD = "admin123";
    public static final String TEACHER = "13800000004";
    public static final String TEACHER_PASSWORD = "teacher123";

    /**
     * restartWith replaces this server, so read the field after any restart.
     */
    protected BackendServer server;

    @Before
    public void startBackend() throws ReflectiveOperationException {
        // BaseApp's crash handler would end the test JVM on a stray background error.
        Thread.setDefaultUncaughtExceptionHandler(null);
        // Process-wide state of the app outlives a test: the click guard, the signed-in user, the token header.
        ListenerUtils.mId = -1;
        AWorldUtils.setUser(null);
        // ButterKnife's click guard re-enables itself on the next main-looper turn, which a test that ends right
        // after a click never runs.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // There are no common headers until one has been set.
        if (OkGo.getInstance().getCommonHeaders() != null) {
            OkGo.getInstance().getCommonHeaders().clear();
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION",
                "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_NETWORK_STATE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CALL_PHONE");
        // The port must match the one in base_url, or the app's requests miss this server.
        server = BackendServer.start(8866, new File("stubs/server/data.json"));
    }

    @After
    public void stopBackend() {
        // Stopping frees the port for the next test's start.
        server.stop();
    }

    /** Restarts the backend on fresh data: a copy of the data file, changed by edit. */
    protected void restartWith(Consumer<JsonObject> edit) throws IOException {
        // The old server stops first because the new one binds the same port.
        server.stop();
        // Reads the original file each time, so edits from an earlier restart do not carry over.
        JsonObject data = JsonParser.parseString(Files.readString(new File("stubs/server/data.json").toPath()))
                .getAsJsonObject();
        edit.accept(data);
        // The copy goes in a temp folder so the shared data file is never changed. deleteOnExit
        // deletes in reverse order of registration, so the file goes before its folder.
        File dir = Files.createTempDirectory("data").toFile();
        dir.deleteOnExit();
        File copy = new File(dir, "data.json");
        copy.deleteOnExit();
        Files.writeString(copy.toPath(), data.toString());
        server = BackendServer.start(8866, copy);
    }

    /** Runs the main looper until done holds; fails after ten seconds. */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Posted work runs before each check, so a reply already delivered counts.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            // The deadline is checked only after done, so a condition met right at ten seconds
            // still passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // The sleep gives network threads time to deliver replies.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for a while, for checks that nothing more happens. */
    protected static void settle() {
        // After 500 ms done holds, well inside waitFor's ten seconds.
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Runs what the activity posted during setup.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Waits until the activity starts another screen and returns that intent. */
    protected static Intent nextStarted(Activity from) {
        // A one-slot array, because the lambda cannot assign a local. Each intent is handed over
        // only once.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the screen that from has just opened. */
    protected static Activity follow(Activity from) throws ClassNotFoundException {
        Intent next = nextStarted(from);
        // The screen is built from the intent itself, so its extras reach it.
        return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /** Text of the latest toast (utilcodex shows a custom view, so ShadowToast's text is null). */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // A plain Toast.makeText toast has no custom view.
        if (toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        TextView message = toast.getView().findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Waits for a toast with this text. */
    protected static void waitForToast(String text) {
        // Written as text.equals(toast()) so a missing toast, null, just means not yet.
        waitFor(() -> text.equals(toast()));
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Whether a screen's loading popup shows, once a hidden one's 300 ms dismiss delay has run. */
    protected static boolean loading() {
        // idleFor advances the looper's clock, not real time, so the 300 ms delay runs at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Dismissed dialogs stay in getShownDialogs, hence the isShowing check.
            TextView title = d.isShowing() ? d.findViewById(R.id.tv_title) : null;
            if (title != null && "加载中…".contentEquals(title.getText())) {
                return true;
            }
        }
        return false;
    }

    protected static void click(Activity activity, int id) {
        // A second click on the same view within Const.NO_DOUBLE_CLICK_TIME, 1000 ms, may be
        // dropped by ListenerUtils.
        activity.findViewById(id).performClick();
    }

    /**
     * setText fires the field's TextWatchers but sends no key events.
     */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Calls the backend directly, to arrange data a test needs: POST endpoint with the JSON as the form field
     * parameter and the caller's token (may be null); returns the whole reply.
     */
    protected static JsonObject call(String endpoint, String json, String token) throws IOException {
        // endpoint is a bare path such as "login", joined to base_url as in Const.Url.
        Request.Builder request = new Request.Builder().url(Const.getBASE_URL() + endpoint)
                .post(new FormBody.Builder().add("parameter", json).build());
        if (token != null) {
            request.header("token", token);
        }
        // A new client each call; closing the response frees its connection.
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            // A reply that is not a JSON object throws.
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** A user registered through an SMS code and then given the type, for {@link #signIn}; returns its id. */
    protected int register(String phone, String password, int type) throws IOException {
        // The server keeps the code it sent, which lastCode(phone) reads back.
        call("sendsmscode", "{\"phone\":\"" + phone + "\"}", null);
        // The JSON is built by joining strings, so phone and password must hold no quotes or
        // backslashes.
        int id = call("registerUser", "{\"phone\":\"" + phone + "\",\"code\":\"" + server.lastCode(phone)
                + "\",\"password\":\"" + password + "\"}", null).getAsJsonObject("data").get("id").getAsInt();
        // The type is changed through the endpoint with no token.
        call("updateuserNew", "{\"id\":" + id + ",\"type\":" + type + "}", null);
        return id;
    }

    /** The token of a fresh login of this user, for {@link #call}. */
    protected static String token(String phone, String password) throws IOException {
        // A refused login has no data object, and this line then throws.
        return call("login", "{\"phone\":\"" + phone + "\",\"password\":\"" + password + "\"}", null)
                .getAsJsonObject("data").get("token").getAsString();
    }

    /** Clicks a bottom tab once the pager is set up and returns its fragment once it has run its setup. */
    protected static <F extends Fragment> F tab(MainActivity main, int navId, Class<F> cls) {
        // Clicking before the pager has an adapter would switch to nothing.
        waitFor(() -> ((ViewPager2) main.findViewById(R.id.mainPaper)).getAdapter() != null);
        click(main, navId);
        Object[] found = new Object[1];
        // ViewPager2's FragmentStateAdapter holds off-screen pages at STARTED, so only the page
        // shown is resumed.
        waitFor(() -> (found[0] = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> cls.isInstance(f) && f.isResumed() && f.getView() != null).findFirst().orElse(null)) != null);
        return cls.cast(found[0]);
    }

    /** Signs in through the login screen and returns the main screen it opens. */
    protected MainActivity signIn(String phone, String password) throws ClassNotFoundException {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pass, password);
        click(login, R.id.tv_login);
        // If the login is refused, no screen opens and follow fails after waitFor's ten seconds.
        return (MainActivity) follow(login);
    }
}
