/*
 * Every screen in the document derives from this base. onCreate sets the layout, binds views,
 * creates and attaches any presenter, registers with EventBus only for classes with @Subscribe
 * methods, runs the subclass's initAllMembersView and then sets up the title bar. onStop cancels
 * OkGo requests tagged with the activity, and onDestroy unregisters from EventBus. It also holds
 * shared helpers for toasts, one reused loading popup, navigation, a date picker and an installer
 * download.
 */
package com.landelia.artist.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.feilong.horizontalporgressbar.HorProgressView;
import com.landelia.artist.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import per.goweii.anylayer.Layer;

/**
 * Base activity: binds the layout's views, creates the presenter, runs initAllMembersView and then
 * fills the optional title bar (iv_back, tv_bar_title, tv_bar_more).
 */
public abstract class BaseActivity<P extends BasePresenter> extends FragmentActivity implements BaseView {

    /**
     * activity and context are both this, set in onCreate; they are null before it.
     */
    public Activity activity;
    public Context context;
    public P presenter;
    /**
     * A shared map for request parameters; callers clear it before filling it, as
     * LoginActivity.login does.
     */
    public HashMap<String, Object> baseMap = new HashMap<String, Object>();
    public Bundle baseBundle = new Bundle();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = this;
        setContentView(provideContentViewId());
        // bind must follow setContentView because it looks views up in that layout.
        ButterKnife.bind(this);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        // EventBus refuses a subscriber without @Subscribe methods, so only those classes register.
        for (Method method : getClass().getMethods()) {
            // getMethods lists public methods including inherited ones, so a @Subscribe method
            // from a superclass also counts. The break registers only once.
            if (method.isAnnotationPresent(Subscribe.class)) {
                EventBus.getDefault().register(this);
                break;
            }
        }
        // Runs after binding and presenter creation, so subclasses can use both.
        initAllMembersView();
        // The title bar comes last: some screens pick their title from an extra read above.
        View back = findViewById(R.id.iv_back);
        // Each title-bar view is optional; layouts without it get null and are skipped.
        if (back != null) {
            back.setOnClickListener(v -> finish());
        }
        TextView title = findViewById(R.id.tv_bar_title);
        if (title != null) {
            title.setText(provideTitle());
        }
        TextView more = findViewById(R.id.tv_bar_more);
        if (more != null) {
            String button = provideButton();
            more.setVisibility(TextUtils.isEmpty(button) ? View.GONE : View.VISIBLE);
            more.setText(button);
            // The default null listener leaves the button without a click action.
            more.setOnClickListener(moreClickListener());
        }
    }

    protected abstract int provideContentViewId();

    public abstract P createPresenter();

    protected abstract String provideTitle();

    /** Text of the title bar's right button; null or empty hides it. */
    protected abstract String provideButton();

    protected abstract void initAllMembersView();

    /** Click of the title bar's right button. */
    protected View.OnClickListener moreClickListener() {
        return null;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Requests tagged with this activity are cancelled, so their callbacks never arrive.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when registered, matching the conditional register in onCreate.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void toast(String text) {
        // Null or empty text is ignored, so server messages can be passed on directly.
        if (!TextUtils.isEmpty(text)) {
            ToastUtils.showShort(text);
        }
    }

    private BasePopupView xPopup;

    @Override
    public void showDyDialog() {
        if (xPopup == null) {
            xPopup = new XPopup.Builder(this).asLoading("", R.layout.ui_dy_dialog);
        }
        // Calling show twice in a row shows the popup only once.
        if (!xPopup.isShow())
            xPopup.show();
    }

    @Override
    public void hideDyDialog() {
        if (xPopup != null && xPopup.isShow()) {
            xPopup.delayDismiss(300);
            // The reference is dropped at once, so the next showDyDialog builds a new popup even
            // while this one is still closing.
            xPopup = null;
        }
    }

    @Override
    public void startActivity(Class clazz) {
        startActivity(new Intent(this, clazz));
    }

    @Override
    public void startActivity(Class clazz, Bundle bundle) {
        startActivity(new Intent(this, clazz).putExtras(bundle));
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /** Screen height minus the bottom of the visible frame: 0 with no keyboard shown. */
    public int get_keyHeight() {
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // For example, a root height of 2340 with a visible bottom of 1500 gives 840, the
        // keyboard's height.
        return getWindow().getDecorView().getRootView().getHeight() - r.bottom;
    }

    /** A date picker that hands the chosen day to listener. */
    public TimePickerView getTimePicker(OnTimeSelectListener listener) {
        return new TimePickerBuilder(this, listener).build();
    }

    /** A folder named appName in the app's external files, where downloads are kept. */
    public String customLocalStoragePath(String appName) {
        File dir = new File(getExternalFilesDir(null), appName);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * Downloads url into path/fileName, showing the progress in bar and percent, then dismisses the
     * layer and hands the file to the package installer. name is not used.
     */
    public void downloadFile(Layer layer, HorProgressView bar, TextView percent, Activity act, String name,
                             String url, String path, String fileName) {
        File file = new File(path, fileName);
        // A separate OkHttpClient is used, so onStop's cancelTag does not stop this download. Its
        // callbacks run off the main thread, which is why views are changed through runOnUiThread.
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                act.runOnUiThread(() -> {
                    layer.dismiss();
                    toast("下载失败");
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The response, body stream and file stream are all closed on every exit.
                try (Response r = response; InputStream in = r.body().byteStream();
                     OutputStream out = new FileOutputStream(file)) {
                    if (!r.isSuccessful()) {
                        // A non-2xx reply is thrown here and handled as a failure by the catch
                        // below.
                        throw new IOException("HTTP " + r.code());
                    }
                    long total = r.body().contentLength();
                    long done = 0;
                    int shown = 0;
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                        done += n;
                        // With total 2,000,000 and done 500,000, p is 25. When the length is
                        // unknown, contentLength is -1, so p stays 0 until the final 100.
                        int p = total > 0 ? (int) (done * 100 / total) : 0;
                        // Progress is posted only when the percentage changes, so there is at most
                        // one UI update per percent.
                        if (p != shown) {
                            shown = p;
                            act.runOnUiThread(() -> {
                                bar.setProgress(p);
                                percent.setText(p + "%");
                            });
                        }
                    }
                } catch (IOException e) {
                    // A failed read or write takes the same path as a network failure: the layer
                    // is dismissed and a toast is shown.
                    onFailure(call, e);
                    return;
                }
                act.runOnUiThread(() -> {
                    bar.setProgress(100);
                    percent.setText("100%");
                    layer.dismiss();
                    // The authority must match a FileProvider declared for this package whose
                    // paths include the download folder; otherwise getUriForFile throws.
                    Uri uri = FileProvider.getUriForFile(act, act.getPackageName() + ".fileprovider", file);
                    act.startActivity(new Intent(Intent.ACTION_VIEW)
                            .setDataAndType(uri, "application/vnd.android.package-archive")
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
                });
            }
        });
    }
}
