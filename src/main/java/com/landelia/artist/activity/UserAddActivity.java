/*
 * Form screen that creates a user of the type given in the intent extra. The confirm button drops
 * repeated clicks, then checks name, age and phone in that order. It fills baseMap and sends it
 * encrypted to the add-user endpoint. The screen shows the server's message and closes only on
 * code 200, and RenyuanGlActivity's onResume then reloads its list.
 */
package com.landelia.artist.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.landelia.artist.R;
import com.landelia.artist.base.BaseActivity;
import com.landelia.artist.base.BasePresenter;
import com.landelia.artist.bean.User;
import com.landelia.artist.network.BaseResponse;
import com.landelia.artist.network.Const;
import com.landelia.artist.network.JsonCallback;
import com.landelia.artist.utils.GeneralUtil;
import com.landelia.artist.utils.ListenerUtils;
import com.landelia.artist.utils.StringUtil;
import com.lzy.okgo.OkGo;

public class UserAddActivity extends BaseActivity {


    @BindView(R.id.et_xingming)
    EditText et_xingming;
    @BindView(R.id.et_age)
    EditText et_age;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_wxnumber)
    EditText et_wxnumber;
    @BindView(R.id.tv_queren)
    TextView tv_queren;
    @BindView(R.id.nan)
    RadioButton nan;
    @BindView(R.id.nv)
    RadioButton nv;

    /**
     * Defaults to 0 when the extra is missing. Title values other than 0, 2, 3 and 5, such as 1 or
     * 4, fall through to the last title.
     */
    private int type = 0;
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_adduser;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected String provideTitle() {
        if (type == 0){
            return "新增游客";
        }else if (type == 2){
            return "新增幼儿";
        }else if (type == 3){
            return "新增高中生";
        }else if (type == 5){
            return "新增初级会员";
        }

        return "新增老师";
    }

    @Override
    protected void initAllMembersView() {
        type = getIntent().getIntExtra("type",0);
        tv_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is ignored whenever checkDoubleClick returns false for this view's id.
                if (!ListenerUtils.checkDoubleClick(view.getId())) return;
                if (StringUtil.isEmpty(""+et_xingming.getText())) {
                    toast("请输入姓名");
                    return;
                }
                if (StringUtil.isEmpty(""+et_age.getText())) {
                    toast("请输入年龄");
                    return;
                }
                if (StringUtil.isEmpty(""+et_phone.getText())) {
                    toast("请输入手机号");
                    return;
                }
                baseMap.clear();
                baseMap.put("type",type);
                // The WeChat field is optional and fills both wxnumbser and username, so an empty
                // field sends empty strings.
                baseMap.put("wxnumbser",""+et_wxnumber.getText());
                baseMap.put("username",""+et_wxnumber.getText());
                baseMap.put("nickname",""+et_xingming.getText());
                // Any state other than nan being checked, including no button checked, sends the
                // second value.
                if (nan.isChecked()){
                    baseMap.put("sex","男");
                }else {
                    baseMap.put("sex","女");
                }

                baseMap.put("phone",""+et_phone.getText());
                // Non-digit or out-of-int-range age text is refused before anything is sent.
                int age;
                try {
                    // For example, "12" gives 12, while "12a" or " 12" goes to the catch, and no
                    // request is made.
                    age = Integer.parseInt(""+et_age.getText());
                } catch (NumberFormatException e) {
                    toast("请输入正确的年龄");
                    return;
                }
                baseMap.put("age",age);



                OkGo.<BaseResponse<User>>post(Const.Url.adduserNew).tag(this).params("parameter",
                        GeneralUtil.encryptParams(baseMap)).execute(new JsonCallback<BaseResponse<User>>() {
                    @Override
                    public void onCodeSuccess(BaseResponse<User> response) {
                        hideDyDialog();
                        toast(response.msg);
                        // The toast shows the server's message for any code; only 200 closes the
                        // screen.
                        if (response.code == 200){
                            finish();
                        }


                    }
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideDyDialog();
                    }
                });

            }
        });
    }

    @Override
    protected String provideButton() {
        return null;
    }
}
