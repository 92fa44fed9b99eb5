/*
 * Lets the user recover a password with an SMS code. The phone number is typed in. The get-code
 * button posts it to the SMS endpoint, and submit validates the fields before forget() posts the
 * phone, code and new password. Requests carry one "parameter" field made by
 * GeneralUtil.encryptParams from a plain map, and they are tagged with the activity. Every click
 * goes through onViewClicked, which drops repeated clicks, reads and trims all inputs, and then
 * branches on the view id.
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

import com.landelia.artist.R;
import com.landelia.artist.base.BasePresenter;
import com.landelia.artist.base.ToolBarSmsActivity;
import com.landelia.artist.bean.User;
import com.landelia.artist.network.BaseResponse;
import com.landelia.artist.network.Const;
import com.landelia.artist.network.JsonCallback;
import com.landelia.artist.utils.GeneralUtil;
import com.landelia.artist.utils.ListenerUtils;
import com.landelia.artist.utils.StringUtil;
import com.landelia.artist.view.RegisterView;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ForgetSecondActivity extends ToolBarSmsActivity implements RegisterView<List<String>> {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code_code)
    EditText etCodeCode;
    @BindView(R.id.resetGetCode)
    TextView btnGetCode;
    @BindView(R.id.et_pass)
    EditText etPass;
    @BindView(R.id.et_pass_confirm)
    EditText etPassConfirm;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    /**
     * Trimmed copies of the inputs, overwritten on every click that passes the double-click check.
     */
    private String mPhone;
    private String mPasswordConfirm;
    private String mPassword;


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_reset_pwd;
    }


    /**
     * Adds nothing to the base setup, so, unlike ChangePwdActivity, the phone is not pre-filled
     * from the stored user.
     */
    @Override
    protected void initAllMembersView() {
        super.initAllMembersView();

    }


    @Override
    protected String provideButton() {
        return null;
    }

    @Override
    public void sendSMSSuccess(BaseResponse<List<String>> baseListResponse) {

    }


    @Override
    protected String provideTitle() {
        return "找回密码";
    }

    @OnClick({R.id.iv_back, R.id.resetGetCode, R.id.tv_register})
    public void onViewClicked(View view) {

        // When checkDoubleClick reports false for this view id, the click is ignored entirely,
        // back included.
        if (!ListenerUtils.checkDoubleClick(view.getId())) {
            return;
        }

        // Reading all fields first means a phone made only of spaces trims to empty and is
        // rejected below.
        mPhone = etPhone.getText().toString().trim();
        String code = etCodeCode.getText().toString().trim();
        mPassword = etPass.getText().toString().trim();
        mPasswordConfirm = etPassConfirm.getText().toString().trim();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_register:
                // Checks stop at the first failure with a toast: phone, code, password,
                // confirmation present, then an exact match. The password format is not checked
                // here. Example: "abc" against "abd" passes the four presence checks and stops at
                // the match.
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
                if (TextUtils.isEmpty(mPasswordConfirm)) {
                    toast("请输入确认密码");
                    return;
                }
                if (!mPassword.equals(mPasswordConfirm)) {
                    toast("两次输入的密码不一致");
                    return;
                }

                // The dialog is shown here and again inside forget(); forget()'s callbacks hide
                // it.
                showDyDialog();

                forget(mPhone, code, mPassword);

                break;
            case R.id.resetGetCode:

                // The keyboard is toggled only when get_keyHeight() reports a height above zero,
                // because toggleSoftInput would otherwise open it.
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

                // On a 200 code the button goes to showCheckCodeEnable; any other code shows the
                // server message.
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
     * 忘记密码修改
     */
    public void forget(String phone, String code, String pwd) {

        // Keys phone, code and newpassword form the map that encryptParams packs into the single
        // "parameter" value.
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("newpassword", pwd);

        showDyDialog();


        // onFinish hides the dialog however the request ends, not only when a response code
        // arrives.
        OkGo.<BaseResponse<User>>post(Const.Url.forgetpassword)
                .tag(this)
                .params("parameter", GeneralUtil.encryptParams(params))
                .execute(new JsonCallback<BaseResponse<User>>() {

                    @Override
                    public void onCodeSuccess(BaseResponse<User> response) {
                        hideDyDialog();
                        // On success the screen just closes; no stored user data is cleared here.
                        // A non-200 reply shows the server message.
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
     * Hook the base class calls after async work; it passes the get-code button to
     * showCheckCodeEnable.
     */
    @Override
    protected void updateUIPostAsyncTask() {
        showCheckCodeEnable(btnGetCode);
    }

    /**
     * Required by RegisterView; it does nothing here, and the reset result is handled in
     * forget()'s callback instead.
     */
    @Override
    public void success(List<String> domain) {

    }

    /**
     * No presenter; requests go directly through OkGo.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
