/*
 * Splash screen that decides how the app starts. On devices below Android 7.0 it only shows a
 * notice that closes the screen. On the first launch it shows a consent dialog with two clickable
 * links. Otherwise, or once the user agrees, initAppData restores any saved login and then calls
 * enterHome. enterHome requests permissions and opens MainActivity or LoginActivity. The
 * FIRST_OPEN_APP preference and the user held by AWorldUtils are the state these steps share.
 */
package com.landelia.artist.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.landelia.artist.MainActivity;
import com.landelia.artist.R;
import com.landelia.artist.base.BaseActivity;
import com.landelia.artist.base.BaseApp;
import com.landelia.artist.base.BasePresenter;
import com.landelia.artist.bean.User;
import com.landelia.artist.network.BaseResponse;
import com.landelia.artist.network.Const;
import com.landelia.artist.network.JsonCallback;
import com.landelia.artist.utils.AWorldSdk;
import com.landelia.artist.utils.AWorldUtils;
import com.landelia.artist.utils.AnyLayerUtils;
import com.landelia.artist.utils.ListenerUtils;
import com.landelia.artist.utils.PreferenceUtils;
import com.lzy.okgo.OkGo;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

import per.goweii.anylayer.Layer;

public class WelcomeActivity extends BaseActivity {
    /**
     * Body text of the consent dialog. The clickable spans set in onBind use fixed character
     * offsets into this string (95–99 and 102–106), so any change to its wording must move those
     * offsets too.
     */
    private String content = "请你务必审慎阅读、充分理解“服务协议”和“隐私协议”各条款，包括但不限于：我们需要收集你的设备信息、操作日志等个人信息。你可以在“设置”中查看、变更、删除个人信息并管理你的授权。你可以阅读《服务协议》和《隐私政策》了解详细信息。如你同意，请点击“同意”开始接受我们的服务。";
    @BindView(R.id.container)
    FrameLayout mContainer;

    @Override
    protected void initAllMembersView() {
        setInit();
        // Hides the status bar on the splash.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Devices below API 24 get only a notice, and its button finishes the activity, so neither
        // the consent dialog nor initAppData runs on them.
        if (DeviceUtils.getSDKVersionCode() < Build.VERSION_CODES.N) {
            AnyLayerUtils.showSystemOkAnyLayer(this.context, "提醒", "当前您的系统版本过低（您当前版本号为" + DeviceUtils.getSDKVersionName() + "），为了更好的体验请更换安卓7.0及以上系统设备登录", new AnyLayerUtils.SystemClickListener() {
                public void onClick(Layer layer, View view) {
                    WelcomeActivity.this.finish();
                }
            });
        } else if (PreferenceUtils.getBoolean(this.context, "FIRST_OPEN_APP", true)) {
            AnyLayerUtils.showLoginAnyLayer(this.context, new AnyLayerUtils.SystemBindListener() {

                // Span for the service agreement link; a tap opens WebViewActivity with a url and
                // title passed through baseBundle.
                class ServiceAgreementClick extends ClickableSpan{
                    ServiceAgreementClick() {
                    }

                    @Override
                    public void onClick(View view) {
                        // Proceeds only when ListenerUtils.checkDoubleClick returns true for this
                        // view id, so a fast repeat tap does not open a second page.
                        if (!ListenerUtils.checkDoubleClick(view.getId())) {
                            return;
                        }
                        // baseBundle is a shared field, so it is cleared first to keep extras from
                        // earlier uses out of this Intent.
                        WelcomeActivity.this.baseBundle.clear();
                        WelcomeActivity.this.baseBundle.putString("url", "http://agreement.example/gwhtml/ljb_user_agreement.html");
                        WelcomeActivity.this.baseBundle.putString("title", "《服务协议》");
                        WelcomeActivity.this.startActivity(new Intent(WelcomeActivity.this.context, WebViewActivity.class).putExtras(WelcomeActivity.this.baseBundle));
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Overrides without calling super, so only the text color changes and the
                        // default link underline is not applied.
                        ds.setColor(WelcomeActivity.this.getResources().getColor(R.color.new_blue));
                    }
                }

                // Same flow as ServiceAgreementClick, but it opens the privacy policy page.
                class PrivacyPolicyClick extends ClickableSpan{
                    PrivacyPolicyClick() {
                    }

                    @Override
                    public void onClick(View view) {
                        if (!ListenerUtils.checkDoubleClick(view.getId())) {
                            return;
                        }
                        WelcomeActivity.this.baseBundle.clear();
                        WelcomeActivity.this.baseBundle.putString("url", "http://agreement.example/gwhtml/Tongyong_privacy_policy.html");
                        WelcomeActivity.this.baseBundle.putString("title", "《隐私政策》");
                        WelcomeActivity.this.startActivity(new Intent(WelcomeActivity.this.context, WebViewActivity.class).putExtras(WelcomeActivity.this.baseBundle));
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(WelcomeActivity.this.getResources().getColor(R.color.new_blue));
                    }
                }

                // Fills the dialog once its views exist: it sets the title, makes the spans in the
                // content text tappable and wires the agree and dismiss buttons.
                public void onBind(per.goweii.anylayer.Layer layer) {
                    SpannableStringBuilder style = new SpannableStringBuilder(WelcomeActivity.this.content);
                    TextView tv_title = layer.getView(R.id.tv_title);
                    TextView tv_comment_content = layer.getView(R.id.tv_content);
                    tv_title.setText("服务协议和隐私政策");
                    // Without LinkMovementMethod the TextView would not pass touches on to the
                    // ClickableSpans.
                    tv_comment_content.setMovementMethod(LinkMovementMethod.getInstance());
                    // spans cover the 《服务协议》 and 《隐私政策》 links in the content text
                    style.setSpan(new ServiceAgreementClick(),  95, 99, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    style.setSpan(new PrivacyPolicyClick(),  102, 106, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_comment_content.setText(style);
                    layer.getView(R.id.tv_affirm).setOnClickListener(new View.OnClickListener() {

                        // Agreeing moves on to initAppData before the dialog closes. The
                        // first-launch flag is written later, in enterHome.
                        public void onClick(View v) {
                            WelcomeActivity.this.initAppData();
                            layer.dismiss();
                        }
                    });
                    layer.getView(R.id.tv_dismiss).setOnClickListener(new View.OnClickListener() {

                        // Declining closes the dialog and the activity without storing anything.
                        public void onClick(View v) {
                            layer.dismiss();
                            WelcomeActivity.this.finish();
                        }
                    });
                }
            });
        } else {
            initAppData();
        }
    }

    /**
     * Restores the saved login. It reads the stored user JSON, puts its token into OkGo's common
     * headers and asks the server for fresh user info before calling enterHome. The user is
     * cleared first, so enterHome sees one only when getuserinfo returned code 200. With no stored
     * JSON it goes straight to enterHome, which then opens LoginActivity.
     */
    private void initAppData() {
        hideDyDialog();
        AWorldUtils.setUser(null);
        String user_info = PreferenceUtils.getString(this.context, "LOGIN_USER_INFO", "");
        if (!TextUtils.isEmpty(user_info)) {
            try {
                User user = GsonUtils.fromJson(user_info, User.class);
                // BaseApp.initOkGo is called when the common headers are null, so the put below
                // does not run on a null map.
                if (OkGo.getInstance().getCommonHeaders() == null) {
                    BaseApp.initOkGo(this.context);
                }
                OkGo.getInstance().getCommonHeaders().put("token", user.getToken());
            } catch (Exception e) {
                e.printStackTrace();
            }
            OkGo.<BaseResponse<User>>post(Const.Url.getuserinfo).tag(this).execute(new JsonCallback<BaseResponse<User>>(this.activity) {
                @Override
                public void onCodeSuccess(BaseResponse<User> baseResponse) {
                    // Any other code leaves the user null, so enterHome routes to LoginActivity;
                    // enterHome runs in both cases.
                    if (baseResponse.code == 200) {
                        AWorldUtils.setUser(baseResponse.data);
                    }
                    WelcomeActivity.this.enterHome();
                }
            });
            // Returns so that enterHome is not also called directly; the callback calls it
            // instead.
            return;
        }
        enterHome();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both are consumed so the splash cannot be left by those keys.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_welcome;
    }

    public void kuaishou(boolean isyidong) {
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected String provideTitle() {
        return null;
    }

    @Override
    protected String provideButton() {
        return null;
    }

    /**
     * Makes the window edge-to-edge with a transparent status bar. It runs first in
     * initAllMembersView, before the fullscreen flag is set.
     */
    private void setInit() {
        // Lets content draw behind the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // Required for setStatusBarColor to apply.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Content extends into a notch; the field exists only from API 28.
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        // The changed attributes take effect only once they are written back with setAttributes.
        getWindow().setAttributes(params);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Requests location, phone-state, network-state and storage permissions. It then opens
     * MainActivity when a user was restored, or LoginActivity otherwise, and finishes the splash.
     * The granted and denied callbacks do the same work, so refusing permissions does not stop the
     * app from starting.
     */
    private void enterHome() {
        SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build("android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_NETWORK_STATE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"), new CheckRequestPermissionsListener() {
            @Override
            public void onAllPermissionOk(Permission[] allPermissions) {
                AWorldSdk.initSdk(WelcomeActivity.this.activity, WelcomeActivity.this);
                AWorldUtils.initAppPath();
                // Marks the first launch as done here, so the consent dialog is skipped from now
                // on whatever permissions were granted.
                PreferenceUtils.putBoolean(WelcomeActivity.this.context, "FIRST_OPEN_APP", false);
                if (AWorldUtils.getUser() != null) {
                    WelcomeActivity.this.startActivity(new Intent(WelcomeActivity.this.context, MainActivity.class));
                } else {
                    WelcomeActivity.this.startActivity(new Intent(WelcomeActivity.this.context, LoginActivity.class));
                }
                // Finishing removes the splash from the back stack, so Back from the next screen
                // does not return here.
                WelcomeActivity.this.finish();
            }

            @Override
            public void onPermissionDenied(Permission[] refusedPermissions) {
                AWorldSdk.initSdk(WelcomeActivity.this.activity, WelcomeActivity.this);
                AWorldUtils.initAppPath();
                PreferenceUtils.putBoolean(WelcomeActivity.this.context, "FIRST_OPEN_APP", false);
                if (AWorldUtils.getUser() != null) {
                    WelcomeActivity.this.startActivity(new Intent(WelcomeActivity.this.context, MainActivity.class));
                } else {
                    WelcomeActivity.this.startActivity(new Intent(WelcomeActivity.this.context, LoginActivity.class));
                }
                WelcomeActivity.this.finish();
            }
        });
    }
}
