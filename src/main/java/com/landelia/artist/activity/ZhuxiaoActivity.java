/*
 * Runs the account-cancellation screen. It shows the signed-in user's phone, lets the user request
 * an SMS code for it and, after a confirmation dialog, sends that code to cancel the account. Code
 * requests go through checkRImageCode, whose success starts a two-minute CountDownTimer on the
 * send button; onDestroy cancels that timer. A successful cancellation clears the stored user
 * data, finishes all activities and opens LoginActivity. Both requests send their map through
 * GeneralUtil.encryptParams under the form key "parameter".
 */
package com.landelia.artist.activity;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.landelia.artist.R;
import com.landelia.artist.base.BaseActivity;
import com.landelia.artist.base.BasePresenter;
import com.landelia.artist.network.BaseResponse;
import com.landelia.artist.network.Const;
import com.landelia.artist.network.JsonCallback;
import com.landelia.artist.utils.AWorldUtils;
import com.landelia.artist.utils.AnyLayerUtils;
import com.landelia.artist.utils.GeneralUtil;
import com.landelia.artist.utils.ListenerUtils;
import com.landelia.artist.utils.PreferenceUtils;
import com.lzy.okgo.OkGo;

import java.util.HashMap;

/**
 * 注销申请
 */
public class ZhuxiaoActivity extends BaseActivity {
         @BindView(R.id.weblayout) public View weblayout;
    @BindView(R.id.webview) public WebView testWebview;
    @BindView(R.id.logoutPhone) TextView logoutPhone;
    @BindView(R.id.logoutTextCode) EditText logoutTextCode;
    @BindView(R.id.logoutSenTextCode) TextView logoutSenTextCode;
    /**
     * Countdown for the send button. A new timer is set on each successful send, and onDestroy
     * cancels it.
     */
    private CountDownTimer timeCount;

    @Override protected String provideTitle() {
        return "注销申请";
    }

    @Override protected String provideButton() {
        return null;
    }

    @Override protected void initAllMembersView() {
        // A user must be signed in when this screen opens, since its phone is read here without a
        // null check.
        logoutPhone.setText(AWorldUtils.getUser().getPhone());
    }

    @OnClick({ R.id.logoutSenTextCode, R.id.logoutNext })
    public void onViewClicked(View view) {
        if (!ListenerUtils.checkDoubleClick(view.getId())) return;
        // The code is read before the switch, and the dialog callback below captures this value,
        // so edits made while the dialog is open are not sent.
        String code = logoutTextCode.getText().toString().trim();

        switch (view.getId()) {
            case R.id.logoutSenTextCode:
                // Hides the keyboard when it is open, then asks the server to send the code to the
                // signed-in phone (no captcha here, so its data is an empty object).
                if (get_keyHeight() > 0) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // With "{}" as data, every jobj.get lookup in checkRImageCode returns null, so
                // only the phone carries a value.
                checkRImageCode(null, "{}", AWorldUtils.getUser().getPhone(), null);
                break;
            case R.id.logoutNext:
                if (TextUtils.isEmpty(code)) {
                    toast("请输入验证码");
                    return;
                }

                // The request is sent only inside this callback, after the dialog closes itself
                // with layer.dismiss().
                AnyLayerUtils.showSystemAnyLayer(context, "注销账号", "账号注销成功后将无法恢复，请谨慎操作！", (layer, layerView) -> {
                    layer.dismiss();
                    // baseMap is shared, so it is cleared to leave only sms_code in the request.
                    baseMap.clear();
                    baseMap.put("sms_code", code);
                    // Inside the lambda, this still means the activity, so the request is tagged
                    // with it.
                    OkGo.<BaseResponse>post(Const.Url.cancellationuser).tag(this).params("parameter", GeneralUtil.encryptParams(baseMap)).execute(new JsonCallback<BaseResponse>(activity) {
                        @Override public void onCodeSuccess(BaseResponse response) {
                            // A refused request (e.g. a wrong code) leaves the account and the login as they are.
                            if (response.code != 200) { toast(response.msg); return; }
                            toast("注销成功");

                            // Stored user info, the USER_PROMOTION preference and the in-memory
                            // user are cleared first. Then all activities are finished before
                            // login opens, so no screen of the old session stays behind.
                            AWorldUtils.cleanUserInfo(context);
                            PreferenceUtils.remove(context, "USER_PROMOTION");
                            AWorldUtils.setUser(null);
                            ActivityUtils.finishAllActivities();
                            startActivity(LoginActivity.class);
                        }
                    });
                });


                break;
        }
    }

    private void showCheckCodeEnable() {
        // 120000 ms total with 1000 ms ticks; for example, 45000 ms left shows "45秒". The button
        // stays disabled while it ticks, and onFinish re-enables it with its first label.
        timeCount = new CountDownTimer(120000, 1000) {
            @Override public void onTick(long millisUntilFinished) {
                logoutSenTextCode.setEnabled(false);
                logoutSenTextCode.setText((millisUntilFinished / 1000) + "秒");
            }

            @Override public void onFinish() {
                logoutSenTextCode.setEnabled(true);
                logoutSenTextCode.setText("获取验证码");
            }
        };
        timeCount.start();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // timeCount is null until a code has been sent, so it is checked first. Cancelling stops
        // ticks that would write to views of a destroyed activity.
        if (timeCount != null) {
            timeCount.cancel();
        }
    }

    /**
     * data must parse as a JSON object, or getAsJsonObject throws. Each captcha key missing from
     * it goes into the map as null.
     */
    public void checkRImageCode(String type, String data, String mMobile, String mVerifyImageCode) {

        JsonObject jobj = new JsonParser().parse(data).getAsJsonObject();

        HashMap<String, Object> map = new HashMap<>();
        map.put("tel", mMobile);
        map.put("scene", jobj.get("scene"));
        map.put("nc_token", jobj.get("nc_token"));
        map.put("sessionid", jobj.get("sessionid"));
        map.put("appkey", jobj.get("appkey"));
        map.put("sig", jobj.get("sig"));
        OkGo.<BaseResponse<Object>>post(Const.Url.USER_CLOSE_SMS).tag(this).params("parameter", GeneralUtil.encryptParams(map)).execute(new JsonCallback<BaseResponse<Object>>() {
            @Override public void onCodeSuccess(BaseResponse<Object> baseResponse) {
                // A non-200 reply shows the server message and leaves the send button as it was.
                if (baseResponse.code != 200) { toast(baseResponse.msg); return; }
                toast("验证码发送成功");
                showCheckCodeEnable();
            }
        });
    }

    @Override protected int provideContentViewId() {
        return R.layout.activity_user_zhuxiao;
    }

    @Override public BasePresenter createPresenter() {
        return null;
    }
}
