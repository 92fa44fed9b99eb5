/*
 * Checks login input and sends a captcha check result for a phone number to the server, reporting
 * problems and success to the LoginView held by BasePresenter.
 */
package com.landelia.artist.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.landelia.artist.base.BasePresenter;
import com.landelia.artist.network.BaseResponse;
import com.landelia.artist.network.Const;
import com.landelia.artist.network.JsonCallback;
import com.landelia.artist.utils.GeneralUtil;
import com.landelia.artist.view.LoginView;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.List;

public class LoginPresenter extends BasePresenter<LoginView<List<String>>> {
    private Context context;

    public LoginPresenter(Context context) {
        this.context = context;
    }

    /**
     * 短信检验
     *
     * @param phone
     */
    public void validDate(String phone, String yanzheng, String psd) {

        // Checks run in order and stop at the first failure with one toast: empty phone, then a
        // length other than 11 characters, then an empty code. For example, phone "1380000" has 7
        // characters and gets only the length toast.
        if (TextUtils.isEmpty(phone)) {
            view.toast("手机号不能为空!");
            return;
        } else if (phone.length() != 11) {
            view.toast("手机号长度不正确");
            return;
        } else if (TextUtils.isEmpty(yanzheng)) {
            view.toast("验证码不能为空");
            return;
        }

    }

    public void checkRImageCode(String from, String verify, String phone, String caller) {

        // verify must be the text of a JSON object; Gson throws if it is malformed or not an
        // object, and then no request is sent.
        JsonObject object = new JsonParser().parse(verify).getAsJsonObject();

        HashMap<String, Object> param = new HashMap<>();

        param.put("tel", phone);
        // Each value is the JsonElement returned by get, or null when the key is missing;
        // GeneralUtil.encryptParams turns this map into the single parameter field.
        param.put("scene", object.get("scene"));
        param.put("nc_token",  object.get("nc_token"));
        param.put("sessionid", object.get("sessionid"));
        param.put("appkey", object.get("appkey"));
        param.put("sig",  object.get("sig"));

        OkGo.<BaseResponse<Object>>post(Const.Url.REGISTER_IMG_VERIFY).tag(this).params("parameter", GeneralUtil.encryptParams(param)).execute(new JsonCallback<BaseResponse<Object>>() {
            @Override
            public void onCodeSuccess(BaseResponse<Object> response) {
                view.sendSMSSuccess();
            }
        });
    }
}
