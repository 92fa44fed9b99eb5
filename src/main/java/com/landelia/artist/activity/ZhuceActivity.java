/*
 * Runs the sign-up screen. One click handler reads the phone, code and both password fields, then
 * branches on the clicked view. It can close the screen, open an agreement page in
 * WebViewActivity, request an SMS code, or submit the registration. Both network calls pass their
 * fields as a map through GeneralUtil.encryptParams under the single form key "parameter", and
 * each shows a dialog that its callback hides. A successful registration goes through
 * loginSuccessModel, which stores the user, sets the token header on OkGo and then replaces this
 * screen with MainActivity.
 */
package com.landelia.artist.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.landelia.artist.MainActivity;
import com.landelia.artist.R;
import com.landelia.artist.base.BaseApp;
import com.landelia.artist.base.BasePresenter;
import com.landelia.artist.base.ToolBarSmsActivity;
import com.landelia.artist.bean.User;
import com.landelia.artist.network.BaseResponse;
import com.landelia.artist.network.Const;
import com.landelia.artist.network.JsonCallback;
import com.landelia.artist.utils.AWorldUtils;
import com.landelia.artist.utils.GeneralUtil;
import com.landelia.artist.utils.ListenerUtils;
import com.landelia.artist.utils.PreferenceUtils;
import com.landelia.artist.utils.StringUtil;
import com.landelia.artist.view.RegisterView;
import com.lzy.okgo.OkGo;

import java.util.HashMap;

/**
 * The two RegisterView callbacks are empty and createPresenter returns null, so the sign-up
 * requests are made directly in onViewClicked.
 */
public class ZhuceActivity extends ToolBarSmsActivity implements RegisterView<User> {

  @BindView(R.id.et_phone) EditText etPhone;
  @BindView(R.id.et_code) EditText etCode;
  @BindView(R.id.registerGetCode) TextView btnGetCode;
  @BindView(R.id.ll_captcha) LinearLayout llCaptcha;

  @BindView(R.id.et_nickname) EditText et_nickname;
  @BindView(R.id.et_pass) EditText etPass;
  @BindView(R.id.et_pass_confirm) EditText etPassConfirm;

  @BindView(R.id.tv_register) TextView tvRegister;
  @BindView(R.id.cb) CheckBox cb;
  @BindView(R.id.tv_agreement2) TextView tvAgreement2;

  @Override protected String provideTitle() {
    return "用户注册";
  }

  @Override protected void initAllMembersView() {
    super.initAllMembersView();
  }

  /**
   * These hold the trimmed form text and are refreshed at the start of each click before the
   * switch, so every branch sees the current input.
   */
  private String mEtPhone, mEtCode, mPassword, mPasswordConfirm;

  @OnClick({ R.id.iv_back, R.id.tv_register, R.id.tv_agreement2, R.id.tv_agreement3, R.id.registerGetCode })
  public void onViewClicked(View view) {
    // A repeated click on the same view id, as judged by ListenerUtils, returns here before any
    // field is read or request sent.
    if (!ListenerUtils.checkDoubleClick(view.getId())) return;

    mEtPhone = etPhone.getText().toString().trim();
    mEtCode = etCode.getText().toString().trim();
    mPassword = etPass.getText().toString().trim();
    mPasswordConfirm = etPassConfirm.getText().toString().trim();

    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.tv_register: //注册提交
        // The checks run in this order and stop at the first failure, each with its own toast. The
        // phone, code and nickname are sent as entered, and the server's reply decides on them.
        if (!cb.isChecked()) {
          toast("请先阅读并同意用户使用协议");
          return;
        }
        if (TextUtils.isEmpty(mPassword)) {
          toast("请输入密码");
          return;
        }
        if (TextUtils.isEmpty(mPasswordConfirm)) {
          toast("请输入确认密码");
          return;
        }
        // Both values are compared after trimming, so "abc " and "abc" count as equal and "abc" is
        // what gets sent.
        if (!mPassword.equals(mPasswordConfirm)) {
          toast("两次输入的密码不一致");
          return;
        }
        showDyDialog();
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", mEtPhone);
        map.put("code", mEtCode);
        map.put("password", mPassword);
        // Concatenating with "" turns the Editable into a String; unlike the other fields, the
        // nickname is not trimmed.
        map.put("nickname", et_nickname.getText() + "");

        // The request is tagged with the activity. A reply with a non-200 code still arrives in
        // onCodeSuccess and only shows the server message.
        OkGo.<BaseResponse<User>>post(Const.Url.registerUser).tag(this).params("parameter", GeneralUtil.encryptParams(map)).execute(new JsonCallback<BaseResponse<User>>(activity) {
          @Override public void onCodeSuccess(BaseResponse<User> response) {
            hideDyDialog();
            if (response.code == 200) {
              toast("注册成功");
              loginSuccessModel(response.data);
            } else {
              toast(response.msg);
            }
          }
        });

        break;
      case R.id.tv_agreement2: //用户服务协议
        // baseBundle is reused across clicks, so it is cleared before the url and title for
        // WebViewActivity are put in.
        baseBundle.clear();
        baseBundle.putString("url", Const.getBASE_URL() + "http://agreements.example/gwhtml/ljb_user_agreement.html");
        baseBundle.putString("title", "《用户服务协议》");
        startActivity(WebViewActivity.class, baseBundle);
        break;
      case R.id.tv_agreement3: //隐私协议
        baseBundle.clear();
        baseBundle.putString("url", Const.getBASE_URL() + "http://agreements.example/gwhtml/Tongyong_privacy_policy.html");
        baseBundle.putString("title", "《隐私协议》");
        startActivity(WebViewActivity.class, baseBundle);
        break;
      case R.id.registerGetCode: //注册获取验证码
        // The keyboard is hidden before the phone check, so it closes even when the request stops
        // for an empty phone.
        KeyboardUtils.hideSoftInput(activity);
        if (StringUtil.isEmpty(mEtPhone)) {
          toast("请输入用户名/手机号");
          return;
        }
        showDyDialog();
        HashMap<String, Object> baseMap = new HashMap<>();
        baseMap.put("phone", mEtPhone);
        OkGo.<BaseResponse<Object>>post(Const.Url.sendsmscode).tag(this).params("parameter", GeneralUtil.encryptParams(baseMap)).execute(new JsonCallback<BaseResponse<Object>>(activity) {
          @Override public void onCodeSuccess(BaseResponse<Object> response) {
            hideDyDialog();
            if (response.code == 200) {
              toast("验证码发送成功");
              // The button is passed to showCheckCodeEnable only after the server accepts the
              // send; a failed send leaves the button untouched.
              showCheckCodeEnable(btnGetCode);
            } else {
              toast(response.msg);
            }
          }
        });
        break;
    }
  }

  /**
   * Stores the user under three preference keys (phone, name and full JSON) and makes it the
   * current user in AWorldUtils. It then puts the token into OkGo's common headers so that later
   * requests carry it. When OkGo has no headers yet, BaseApp.initOkGo runs first, because put on a
   * null map would throw.
   */
  public void loginSuccessModel(User user) {
    PreferenceUtils.putString(this.context, "LOGIN_USER_PHONE", user.getPhone());
    PreferenceUtils.putString(this.context, "LOGIN_USER_NAME", user.getUsername());
    PreferenceUtils.putString(this.context, "LOGIN_USER_INFO", GsonUtils.toJson(user));
    AWorldUtils.setUser(user);

    if (OkGo.getInstance().getCommonHeaders() == null) {
      BaseApp.initOkGo(this.context);
    }
    OkGo.getInstance().getCommonHeaders().put("token", user.getToken());
    startMainActivity();
  }

  /**
   * finish() runs after MainActivity starts, so pressing back does not return to the sign-up form.
   */
  private void startMainActivity() {
    startActivity(new Intent(context, MainActivity.class));
    finish();
  }

  @Override protected int provideContentViewId() {
    return R.layout.activity_register;
  }

  @Override protected String provideButton() {
    return null;
  }

  /**
   * Re-applies the code button state through showCheckCodeEnable when the base class calls this
   * hook.
   */
  @Override protected void updateUIPostAsyncTask() {
    showCheckCodeEnable(btnGetCode);
  }

  @Override public BasePresenter createPresenter() {
    return null;
  }

  @Override public void sendSMSSuccess(BaseResponse<User> response) {

  }

  @Override public void success(User user) {

  }
}
