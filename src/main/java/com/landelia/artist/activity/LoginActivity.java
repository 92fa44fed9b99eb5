/*
 * Signs a user in with phone and password. login checks both fields and sends them as one
 * encrypted "parameter" form field. On a 200 code, loginSuccess saves the user to preferences and
 * AWorldUtils, puts the token into OkGo's common headers and replaces this screen with the main
 * one.
 */
package com.landelia.artist.activity;

import android.widget.EditText;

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
import com.landelia.artist.utils.AWorldUtils;
import com.landelia.artist.utils.GeneralUtil;
import com.landelia.artist.utils.ListenerUtils;
import com.landelia.artist.utils.PreferenceUtils;
import com.landelia.artist.utils.StringUtil;
import com.lzy.okgo.OkGo;

/**
 * Login with phone and password; on success the user is stored as after registration and the
 * main screen opens. Links to registration and to the password reset.
 */
public class LoginActivity extends BaseActivity {

    private EditText etPhone;
    private EditText etPass;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter; BaseActivity skips attachView when this is null.
        return null;
    }

    @Override
    protected String provideTitle() {
        return "登录";
    }

    @Override
    protected String provideButton() {
        // Null keeps the title bar's right button hidden.
        return null;
    }

    @Override
    protected void initAllMembersView() {
        etPhone = findViewById(R.id.et_phone);
        etPass = findViewById(R.id.et_pass);
        findViewById(R.id.tv_login).setOnClickListener(v -> login());
        findViewById(R.id.tv_register).setOnClickListener(v -> startActivity(ZhuceActivity.class));
        findViewById(R.id.tv_forget).setOnClickListener(v -> startActivity(ForgetSecondActivity.class));
    }

    private void login() {
        // A tap that ListenerUtils.checkDoubleClick rejects is dropped before any check or
        // request.
        if (!ListenerUtils.checkDoubleClick(R.id.tv_login)) return;
        String phone = etPhone.getText().toString().trim();
        String password = etPass.getText().toString().trim();
        if (StringUtil.isEmpty(phone)) {
            toast("请输入手机号");
            return;
        }
        if (StringUtil.isEmpty(password)) {
            toast("请输入密码");
            return;
        }
        showDyDialog();
        // baseMap is the activity-wide scratch map from BaseActivity. It is cleared so keys from
        // an earlier request are not sent again.
        baseMap.clear();
        baseMap.put("phone", phone);
        baseMap.put("password", password);
        // tag(this) lets BaseActivity.onStop cancel this request when the screen stops.
        OkGo.<BaseResponse<User>>post(Const.Url.login).tag(this).params("parameter", GeneralUtil.encryptParams(baseMap))
                .execute(new JsonCallback<BaseResponse<User>>(activity) {
                    @Override
                    public void onCodeSuccess(BaseResponse<User> response) {
                        // Any code other than 200 shows the server's msg instead. toast ignores it
                        // if it is null or empty.
                        if (response.code == 200) {
                            toast("登录成功");
                            loginSuccess(response.data);
                        } else {
                            toast(response.msg);
                        }
                    }
                });
    }

    /**
     * Stores the user as ZhuceActivity.loginSuccessModel does, sets the token header and opens the
     * main screen in place of this one.
     */
    private void loginSuccess(User user) {
        PreferenceUtils.putString(context, "LOGIN_USER_PHONE", user.getPhone());
        PreferenceUtils.putString(context, "LOGIN_USER_NAME", user.getUsername());
        PreferenceUtils.putString(context, "LOGIN_USER_INFO", GsonUtils.toJson(user));
        AWorldUtils.setUser(user);
        // put below needs the headers object; initOkGo adds one when none exists.
        if (OkGo.getInstance().getCommonHeaders() == null) {
            BaseApp.initOkGo(context);
        }
        OkGo.getInstance().getCommonHeaders().put("token", user.getToken());
        startActivity(MainActivity.class);
        // Finishing here means Back from the main screen does not return to login.
        finish();
    }
}
