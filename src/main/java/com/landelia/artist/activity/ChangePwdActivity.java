/*
 * Lets a signed-in user reset the login password with an SMS code. The phone field is filled from
 * the stored user. The get-code button posts that phone to the SMS endpoint, and the submit button
 * validates every field before forget() posts the phone, code and new password. Both requests send
 * one form field, "parameter", made by GeneralUtil.encryptParams from a plain map, and both are
 * tagged with the activity. Every click goes through onViewClicked, which drops repeated clicks,
 * reads and trims all inputs, and then branches on the view id.
 */
package com.landelia.artist.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.landelia.artist.R;
import com.landelia.artist.base.BasePresenter;
import com.landelia.artist.base.ToolBarSmsActivity;
import com.landelia.artist.bean.User;
import com.landelia.artist.network.BaseResponse;
import com.landelia.artist.network.Const;
import com.landelia.artist.network.JsonCallback;
import com.landelia.artist.utils.AWorldUtils;
import com.landelia.artist.utils.GeneralUtil;
import com.landelia.artist.utils.ListenerUtils;
import com.landelia.artist.utils.StringUtil;
import com.landelia.artist.view.RegisterView;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Of the RegisterView callbacks, only success() has a body: it hides the dialog, clears stored
 * user data, finishes every activity and opens login.
 */
public class ChangePwdActivity extends ToolBarSmsActivity implements RegisterView<List<String>> {
    @BindView(R.id.et_phone)
    TextView etPhone;
    @BindView(R.id.et_code_code)
    EditText etCodeCode;
    @BindView(R.id.changeGetCode)
    TextView btnGetCode;
    @BindView(R.id.et_pass)
    EditText etPass;
    @BindView(R.id.et_pass_confirm)
    EditText etPassConfirm;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    /**
     * Trimmed copies of the phone and password inputs, refreshed on every click that passes the
     * double-click check.
     */
    private String mPhone;
    private String mPassword;
    private String mPasswordConfirm;

    @Override
    protected void initAllMembersView() {
        super.initAllMembersView();
        // The phone comes from the stored user, and etPhone is a TextView here, so the number read
        // back on each click is this value.
        etPhone.setText(AWorldUtils.getUser().getPhone());
    }


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected String provideButton() {
        return null;
    }

    @Override
    public void sendSMSSuccess(BaseResponse<List<String>> response) {

    }

    /**
     * The steps run in order: stored user data is cleared, all activities finish, and only then
     * does login start, so it is not stacked on this screen.
     */
    @Override
    public void success(List<String> domain) {
        hideDyDialog();
        toast("密码重置成功");
        AWorldUtils.cleanUserInfo(context);
        ActivityUtils.finishAllActivities();
        startActivity(LoginActivity.class);
    }

    @Override
    protected String provideTitle() {
        return "修改登录密码";
    }

   @OnClick({R.id.iv_back, R.id.changeGetCode, R.id.tv_register})
    public void onViewClicked(View view) {

        // When checkDoubleClick reports false for this view id, the whole click is ignored, the
        // back button included.
        if (!ListenerUtils.checkDoubleClick(view.getId())) {
            return;
        }
        // All four inputs are read before the switch, so each branch sees current values; a field
        // holding only spaces counts as empty after trim.
        mPhone = etPhone.getText().toString().trim();
        String code = etCodeCode.getText().toString().trim();
        mPassword = etPass.getText().toString().trim();
        mPasswordConfirm = etPassConfirm.getText().toString().trim();

        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_register:
                // Checks run in order and stop at the first failure with a toast: phone, code,
                // password present, password accepted by AWorldUtils.isMatchPassWord, then an
                // exact match with the confirmation. Example: all fields filled and valid, but the
                // confirmation differs by one character, fails only the last check.
                if (StringUtil.isEmpty(mPhone)) {
                    toast("请输入用户名/手机号");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    toast("请输入验证码");
                    return;
                }

                if (TextUtils.isEmpty(mPassword)) {
                    toast("请输入密码");
                    return;
                }

                if (!AWorldUtils.isMatchPassWord(mPassword)) {
                    toast("请输入密码");
                    return;
                }

                if (!mPassword.equals(mPasswordConfirm)) {
                    toast("两次输入的密码不一致");
                    return;
                }

                // The dialog is shown here and again inside forget(); it is hidden only by
                // forget()'s callbacks.
                showDyDialog();

                forget(mPhone, code, mPassword);

                break;
            case R.id.changeGetCode:
                // toggleSoftInput flips the keyboard state, so it is called only when
                // get_keyHeight() reports a height above zero.
                if (get_keyHeight() > 0) {
                    InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                if (StringUtil.isEmpty(mPhone)) {
                    toast("请输入手机号");
                    return;
                }
                showDyDialog();

                Map<String, Object> params = new HashMap<>();
                params.put("phone", mPhone);

                // On a 200 code the button is passed to showCheckCodeEnable; any other code shows
                // the server message. The dialog is hidden in onCodeSuccess.
                OkGo.<BaseResponse<Object>>post(Const.Url.sendsmscode)
                        .tag(this)
                        .params("parameter", GeneralUtil.encryptParams(params))
                        .execute(new JsonCallback<BaseResponse<Object>>(activity) {

                            @Override
                            public void onCodeSuccess(BaseResponse<Object> response) {
                                hideDyDialog();
                                if (response.code == 200) {
                                    toast("验证码发送成功");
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
     * No presenter is used; both requests go straight through OkGo from this activity.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    /**
     * 忘记密码修改
     */
    public void forget(String phone, String code, String pwd) {

        // The plain map holds the keys phone, code and newpassword, and encryptParams turns it
        // into the single "parameter" value.
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("newpassword", pwd);

        showDyDialog();


        // This callback is built without the activity, and it overrides onFinish, so the dialog is
        // hidden however the request ends. A 200 reply closes only this screen, and the session
        // cleanup in success() is not run from here.
        OkGo.<BaseResponse<User>>post(Const.Url.forgetpassword)
                .tag(this)
                .params("parameter", GeneralUtil.encryptParams(params))
                .execute(new JsonCallback<BaseResponse<User>>() {

                    @Override
                    public void onCodeSuccess(BaseResponse<User> response) {
                        hideDyDialog();
                        // On a non-200 reply the server message is shown, and the screen stays
                        // open for another try.
                        if (response.code == 200) {
                            toast("密码重置成功");

                            finish();
                        } else {
                            toast(response.msg);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideDyDialog();
                    }
                });

    }

    /**
     * Hook the base class calls after async work; it hands the get-code button to
     * showCheckCodeEnable again.
     */
    @Override
    protected void updateUIPostAsyncTask() {
        showCheckCodeEnable(btnGetCode);
    }
}
