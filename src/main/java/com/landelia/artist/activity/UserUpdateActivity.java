/*
 * Lets the user edit a stored person's profile and send the changes to the server. The screen is
 * filled from the User passed in the launching intent under "user". For type 0 users, a role wheel
 * writes a new type code into that same User. The confirm tap checks the fields, rebuilds the
 * shared baseMap, encrypts it into one "parameter" field and posts it. A response code of 200
 * closes the screen.
 */
package com.landelia.artist.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.landelia.artist.utils.ItemChooseUtil;
import com.landelia.artist.utils.ListenerUtils;
import com.landelia.artist.utils.StringUtil;
import com.landelia.artist.widget.I_itemSelectedListener;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;

public class UserUpdateActivity extends BaseActivity {

    @BindView(R.id.et_xingming)
    EditText et_xingming;
    @BindView(R.id.et_age)
    EditText et_age;
    @BindView(R.id.et_phone)
    TextView et_phone;
    @BindView(R.id.et_wxnumber)
    EditText et_wxnumber;
    @BindView(R.id.tv_queren)
    TextView tv_queren;
    @BindView(R.id.nan)
    RadioButton nan;
    @BindView(R.id.nv)
    RadioButton nv;
    @BindView(R.id.et_quanxlayout)
    LinearLayout et_quanxlayout;
    @BindView(R.id.et_quanx)
    TextView et_quanx;

    /**
     * Read from the intent in initAllMembersView. It is the single holder of edits that have no
     * text field: the role wheel writes its type into it, and the confirm handler reads its type
     * and id.
     */
    User user;

    /**
     * Wheel labels in display order; the picked position indexes this list, and the label is then
     * mapped to the type codes 0, 2 and 4.
     */
    ArrayList<String> juesen=new ArrayList<>();

    /**
     * Copied from user.getType() once in initAllMembersView; the role wheel changes only user,
     * never this field.
     */
    private int type=0;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_updateuser;
    }

    @Override
    protected String provideTitle() {
        // Types 0, 2 and 3 each get their own title; any other value, including 4 from the role
        // wheel, gets the last title.
        if (type==0){
            return "游客信息修改";
        }
        if (type==2){
            return "幼儿信息修改";
        }
        if (type==3){
            return "高中生信息修改";
        }
        return "老师信息修改";
    }

    @Override
    protected String provideButton() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initAllMembersView() {
        juesen.add("游客");
        juesen.add("幼儿");
        juesen.add("老师");

        // The caller must put a User under "user"; if the extra is absent the cast yields null and
        // the next line throws NullPointerException.
        user= (User) getIntent().getSerializableExtra("user");
        type=user.getType();
        et_xingming.setText(user.getNickname());
        et_age.setText(""+user.getAge());
        et_phone.setText(user.getPhone());
        et_wxnumber.setText(user.getWxnumbser());
        // Concatenating with "" turns a null sex into the text "null", which fails the match and
        // checks nv.
        if (("" +user.getSex()).equals("男")){
            nan.setChecked(true);
        }else {
            nv.setChecked(true);
        }
        // Only type 0 users see the role row, so only they can change type here; the others keep
        // the type they came with.
        if (type==0){
            et_quanxlayout.setVisibility(View.VISIBLE);
            et_quanx.setText("游客");
        }else {
            et_quanxlayout.setVisibility(View.GONE);
        }
        et_quanx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The wheel always opens on index 0, whatever label is showing. Picking position
                // 2, for example, shows the third label and sets the user's type to 4.
                ItemChooseUtil.showItemWheel(context, juesen, "身份", 0, new I_itemSelectedListener() {
                    @Override
                    public void onItemSelected(int position) {
                        et_quanx.setText(juesen.get(position));
                        if ((""+et_quanx.getText()).equals("游客")){
                            user.setType(0);
                        }else if ((""+et_quanx.getText()).equals("幼儿")){
                            user.setType(2);
                        }else if ((""+et_quanx.getText()).equals("老师")){
                            user.setType(4);
                        }
                    }
                });
            }
        });

        tv_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When checkDoubleClick returns false for this view id, the tap is dropped before
                // any check or request.
                if (!ListenerUtils.checkDoubleClick(view.getId())) return;
                // Fields are checked in the order name, age, phone; the first empty one shows its
                // toast and stops the submit.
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
                // baseMap is shared through BaseActivity, so it is emptied first to keep keys from
                // any earlier submit out of this request.
                baseMap.clear();
                // The type sent is the one on user, which is either the wheel's pick or the value
                // from the intent.
                baseMap.put("type", user.getType());
                baseMap.put("nickname", ""+et_xingming.getText());
                baseMap.put("wxnumbser", ""+et_wxnumber.getText());
                // The phone text is sent under both "username" and "phone".
                baseMap.put("username", ""+et_phone.getText());
                baseMap.put("nickname", ""+et_xingming.getText());
                baseMap.put("id", user.getId());
                if (nan.isChecked()){
                    baseMap.put("sex","男");
                }else {
                    baseMap.put("sex","女");
                }
                baseMap.put("phone",""+et_phone.getText());
                // The age field is non-empty by now, but text that is not a whole number is still
                // refused.
                int age;
                try {
                    age = Integer.parseInt(""+et_age.getText());
                } catch (NumberFormatException e) {
                    toast("请输入正确的年龄");
                    return;
                }
                baseMap.put("age", age);
                // encryptParams turns the whole map into one value sent as the "parameter" form
                // field; tag(this) marks the request with this activity so OkGo can find it by
                // tag.
                OkGo.<BaseResponse<User>>post(Const.Url.updateuserNew).tag(this).params("parameter", GeneralUtil.encryptParams(baseMap)).execute(new JsonCallback<BaseResponse<User>>() {
                    @Override
                    public void onCodeSuccess(BaseResponse<User> response) {
                        hideDyDialog();
                        toast(response.msg);
                        // Any code other than 200 only shows the server's message and leaves the
                        // form open for another try.
                        if (response.code==200){
                            finish();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after the request ends, so the dialog is hidden even when
                        // onCodeSuccess is never reached.
                        hideDyDialog();
                    }
                });

            }
        });
    }
}
