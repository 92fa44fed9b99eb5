/*
 * Records class hours for a student in two steps. First, the select button looks up a user by the
 * typed phone, then fetches that user's class-hour records. Second, the confirm button sends the
 * entered hours. The lookup stores the found user in student and the first record, if any, in
 * orderclasstb. Editing the phone field clears both and hides the panels, so the lookup must run
 * again before confirming. With a record present, confirm posts an update to that record;
 * otherwise it posts a new one. Each request rebuilds the shared baseMap and sends it encrypted
 * under the single "parameter" field.
 */
package com.landelia.artist.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landelia.artist.R;
import com.landelia.artist.base.BaseActivity;
import com.landelia.artist.base.BasePresenter;
import com.landelia.artist.bean.ListdataModel;
import com.landelia.artist.bean.Orderclasstb;
import com.landelia.artist.bean.User;
import com.landelia.artist.network.BaseResponse;
import com.landelia.artist.network.Const;
import com.landelia.artist.network.JsonCallback;
import com.landelia.artist.utils.GeneralUtil;
import com.landelia.artist.utils.ListenerUtils;
import com.landelia.artist.utils.StringUtil;
import com.lzy.okgo.OkGo;

public class KeshiAddActivity extends BaseActivity {

    @BindView(R.id.et_xingming)
    EditText et_xingming;
    @BindView(R.id.et_classtime)
    EditText et_classtime;
    @BindView(R.id.jianradilbt)
    RadioButton jianradilbt;
    @BindView(R.id.addradilbt)
    RadioButton addradilbt;
    @BindView(R.id.tv_queren)
    TextView tv_queren;


    /**
     * Set only by a lookup that returned code 200 while the field still held the looked-up phone;
     * confirm refuses to send while it is null.
     */
    User student;// 学生信息
    /**
     * First record returned for student, or null when none came back; whether it is set decides
     * between the add and update URLs.
     */
    Orderclasstb orderclasstb;// 课时信息


    @BindView(R.id.userinfo_layut)
    View userinfo_layut;


    @BindView(R.id.keshiinfo_layout)
    View keshiinfo_layout;

    @BindView(R.id.beizhu_layout)
    View beizhu_layout;

    @BindView(R.id.jiajian)
    View jiajian;

    @BindView(R.id.eduguizhe)
    TextView eduguizhe;

    @BindView(R.id.userinfotv)
    TextView userinfotv;


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_addkeshi;
    }

    @Override
    protected String provideButton() {
        return null;
    }

    @Override
    protected String provideTitle() {
        return "新增课时记录";
    }

    @Override
    protected void initAllMembersView() {

        // Any edit, even retyping the same number, discards the previous lookup, so hours cannot
        // be booked against a student found for other text.
        et_xingming.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void afterTextChanged(Editable editable) {
                student = null;
                orderclasstb = null;
                userinfotv.setText("");
                eduguizhe.setText("");
                userinfo_layut.setVisibility(View.GONE);
                keshiinfo_layout.setVisibility(View.GONE);
                jiajian.setVisibility(View.GONE);
                beizhu_layout.setVisibility(View.GONE);
            }
        });

        tv_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that checkDoubleClick rejects are dropped before any validation runs.
                if (!ListenerUtils.checkDoubleClick(v.getId())) {
                    return;
                }
                if (StringUtil.isEmpty(et_xingming.getText() + "")) {
                    toast("请输入手机或者微信号");
                    return;
                }
                // Checked after the text test, so an empty field reports the input message rather
                // than the verification one.
                if (student == null) {
                    toast("请先验证学生信息");
                    return;
                }
                if (StringUtil.isEmpty(et_classtime.getText() + "")) {
                    toast("请输入课时数");
                    return;
                }
                // Text such as "3a" or a number beyond int range is refused before anything is
                // sent.
                int classhour;
                try {
                    classhour = Integer.parseInt(et_classtime.getText() + "");
                } catch (NumberFormatException e) {
                    toast("请输入正确的课时数");
                    return;
                }
                // baseMap is shared with the lookup requests, so it is cleared first to keep keys
                // such as phone out of this request.
                baseMap.clear();
                baseMap.put("studentid", student.getId());
                baseMap.put("classhourall", classhour);
                String url = Const.Url.addOrderclasstb;
                // Example: entering 5 with a record loaded and the add button checked sends
                // studentid, classhourall 5, id, amttype 0 and amt 5 to the update URL; with no
                // record, only studentid and classhourall 5 go to the add URL.
                if (orderclasstb != null) {
                    // 更新
                    baseMap.put("id", orderclasstb.getId());
                    // Any state other than the add button being checked, including neither button
                    // checked, sends amttype 1.
                    if (addradilbt.isChecked()) {
                        baseMap.put("amttype", 0);
                    } else {
                        baseMap.put("amttype", 1);
                    }
                    baseMap.put("amt", classhour);
                    url = Const.Url.updateOrderclasstb;
                }
                OkGo.<BaseResponse<User>>post(url).tag(this)
                        .params("parameter", GeneralUtil.encryptParams(baseMap))
                        .execute(new JsonCallback<BaseResponse<User>>() {
                            @Override
                            public void onCodeSuccess(BaseResponse<User> response) {
                                hideDyDialog();
                                toast(response.msg);
                                // The server message is shown for every reply that reaches here,
                                // but the screen closes only on code 200, leaving the form filled
                                // for another try otherwise.
                                if (response.code == 200) {
                                    finish();
                                }
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                // onFinish runs after errors as well, so the dialog is also hidden
                                // when onCodeSuccess is never reached.
                                hideDyDialog();
                            }
                        });
            }
        });

    }


    @Override
    public BasePresenter createPresenter() {
        return null;
    }


    /**
     * Bound through the generated binding, which wraps the click in a debouncing listener.
     */
    @OnClick({R.id.sekect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sekect:
                if (StringUtil.isEmpty(et_xingming.getText() + "")) {
                    toast("请输入手机号");
                    return;
                }
                // A reply that arrives after the field has changed is dropped.
                String phone = et_xingming.getText() + "";
                // phone was captured before sending, so both replies below compare against the
                // text as it was when the lookup started.
                baseMap.clear();
                baseMap.put("phone", phone);
                OkGo.<BaseResponse<User>>post(Const.Url.userselectwxNew).tag(this)
                        .params("parameter", GeneralUtil.encryptParams(baseMap))
                        .execute(new JsonCallback<BaseResponse<User>>() {
                            @Override
                            public void onCodeSuccess(BaseResponse<User> response) {
                                hideDyDialog();
                                // Both code 200 and an unchanged field are required; an answer for
                                // older text is ignored so it cannot undo the reset done by the
                                // text watcher.
                                if (response.code == 200 && phone.equals(et_xingming.getText() + "")) {
                                    student = response.data;
                                    userinfo_layut.setVisibility(View.VISIBLE);
                                    userinfotv.setText("姓名：" + student.getNickname() + "  性别：" + student.getSex() + "  年龄：" + student.getAge() + "岁" +
                                            "\n微信名：" + student.getWxusername() + "  微信号：" + student.getWxnumbser() +
                                            "\n电话：" + student.getPhone());
                                    // Reusing baseMap here does not disturb the first request,
                                    // whose parameters were already encrypted when it was built.
                                    baseMap.clear();
                                    baseMap.put("studentid", student.getId());
                                    OkGo.<BaseResponse<ListdataModel<Orderclasstb>>>post(Const.Url.selectOrderclasstbAll).tag(this)
                                            .params("parameter", GeneralUtil.encryptParams(baseMap))
                                            .execute(new JsonCallback<BaseResponse<ListdataModel<Orderclasstb>>>() {
                                                @Override
                                                public void onCodeSuccess(BaseResponse<ListdataModel<Orderclasstb>> response) {
                                                    // The phone is compared again because the field can
                                                    // change between the two replies; an empty or
                                                    // missing list leaves orderclasstb null, so confirm
                                                    // will create a new record.
                                                    if (phone.equals(et_xingming.getText() + "") && response.data != null && response.data.getArrayList() != null && response.data.getArrayList().size() > 0) {
                                                        keshiinfo_layout.setVisibility(View.VISIBLE);
                                                        jiajian.setVisibility(View.VISIBLE);
                                                        beizhu_layout.setVisibility(View.VISIBLE);
                                                        // Only the first record is used; any further records
                                                        // in the list are ignored.
                                                        orderclasstb = response.data.getArrayList().get(0);
                                                        eduguizhe.setText("总课时：" + orderclasstb.getClasshourall() + "节" +
                                                                "\n已使用：" + orderclasstb.getUserclass() + "节 , 剩余：" + orderclasstb.getRemaclass() + "节");
                                                    }
                                                }

                                                @Override
                                                public void onFinish() {
                                                    super.onFinish();
                                                }
                                            });
                                }
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                hideDyDialog();
                            }
                        });


                break;
        }
    }
}
