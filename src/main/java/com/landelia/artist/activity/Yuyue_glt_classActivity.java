/*
 * Books a class for a student found by phone number. Tapping the search view posts the phone
 * number. On a 200 reply it stores the returned user in student, shows their details, then posts
 * that user's id to fetch class-hour orders and keeps the first one in orderclasstb. The confirm
 * button needs both fields set, a remaining-hour count other than zero and a picked date. It then
 * posts the student id and date and closes the screen on a 200 reply. Editing the phone field
 * clears both fields, so a new lookup has to follow every edit.
 */
package com.landelia.artist.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.KeyboardUtils;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Yuyue_glt_classActivity extends BaseActivity {
    @BindView(R.id.et_xingming)
    TextView et_xingming;
    @BindView(R.id.et_classtime)
    TextView et_classtime;
    @BindView(R.id.eduguizhe)
    TextView eduguizhe;
    @BindView(R.id.tv_queren)
    TextView tv_queren;
    @BindView(R.id.userinfo_layut)
    View userinfo_layut;
    @BindView(R.id.userinfotv)
    TextView userinfotv;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_yuyueglyclass;
    }

    /**
     * Set only from the first entry of the order list fetched after a successful lookup. It is
     * reset to null when that list is empty or the phone text changes, and its remaining-hour
     * count gates confirm.
     */
    Orderclasstb orderclasstb;
    /**
     * The user returned by the phone lookup. It is null until a lookup replies with code 200, and
     * again after any edit of the phone field.
     */
    User student;

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected String provideTitle() {
        return "预约";
    }

    @Override
    protected String provideButton() {
        return null;
    }

    @Override
    protected void initAllMembersView() {
        tv_queren.setOnClickListener(new View.OnClickListener() {//确认
            @Override
            public void onClick(View view) {
                // checkDoubleClick returns false for a click it treats as a repeat, and such a
                // click is dropped before any check or request.
                if (!ListenerUtils.checkDoubleClick(view.getId())) return;

                if (student==null) {
                    toast("请验证确认学生信息");
                    return;
                }
                if(orderclasstb==null){
                    toast("请先购买课时后预约");
                    return;
                }
                // Only a remaining count of exactly zero is rejected here; any other value lets
                // the booking go on.
                if(orderclasstb.getRemaclass()==0){
                    toast("请先购买课时后预约");
                    return;
                }
                // Appending the empty string turns the CharSequence into a String for the
                // emptiness test. The field is filled only by the date picker callback below.
                if (StringUtil.isEmpty(et_classtime.getText() + "")) {
                    toast("请选择预约上课时间");
                    return;
                }
                // baseMap is shared with the lookup requests, so it is cleared first; otherwise
                // the phone key left by the search would be sent along with the booking.
                baseMap.clear();
                baseMap.put("studentid", student.getId());
                // The date is sent as shown on screen, in the yyyy-MM-dd form the picker callback
                // writes.
                baseMap.put("classttime", et_classtime.getText() + "");
                OkGo.<BaseResponse<User>>post(Const.Url.addReserveclasstb).tag(this).params("parameter", GeneralUtil.encryptParams(baseMap)).execute(new JsonCallback<BaseResponse<User>>() {

                    @Override
                    public void onCodeSuccess(BaseResponse<User> response) {
                        hideDyDialog();
                        // The server's message is shown whatever the code, but the screen only
                        // closes on 200, so a refused booking leaves the form filled for another
                        // try.
                        toast(response.msg);
                        if (response.code == 200) {
                            finish();
                        }
                    }


                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Hidden again here because OkGo calls onFinish when the request ends,
                        // whether or not onCodeSuccess was reached.
                        hideDyDialog();
                    }
                });
            }
        });

        et_xingming.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit to the phone field drops the looked-up student and their order, so
                // confirm cannot book for a number other than the one on screen, nor on an earlier
                // student's hours; the student has to be searched again.
                student = null;
                orderclasstb = null;
                userinfotv.setText("");
                userinfo_layut.setVisibility(View.GONE);
            }
        });

        et_classtime.setOnClickListener(new View.OnClickListener() {//预约时间
            @Override
            public void onClick(View view) {
                // The soft keyboard is closed first so it does not cover the picker while the
                // phone field may still have focus.
                KeyboardUtils.hideSoftInput(activity);
                TimePickerView pvTime = getTimePicker(new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // Only the day part of the chosen date is kept; any time of day the picker
                        // returns is dropped by the pattern.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        String timeStr = simpleDateFormat.format(date);
                        et_classtime.setText(timeStr);
                    }
                });

                // Formatting the current time to yyyy-MM-dd and parsing it back gives today at
                // midnight, so the picker opens on today with the time part zeroed. If parsing
                // failed, the calendar would keep the current instant.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String timeStr = simpleDateFormat.format(new Date(System.currentTimeMillis()));

                Calendar calendar = Calendar.getInstance();
                try {
                    calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(timeStr + ""));
                } catch (ParseException e) {

                }
                pvTime.setDate(calendar);
                pvTime.show();

            }
        });

    }

    @OnClick(R.id.sekect)
    public void onViewClicked(View view) {

        if (view.getId() == R.id.sekect) {
            // A blank phone field stops the lookup with a prompt, and no request is sent.
            if (StringUtil.isEmpty(et_xingming.getText() + "")) {
                toast("请选择输入手机号");
                return;
            }
            baseMap.clear();
            baseMap.put("phone", et_xingming.getText() + "");
            OkGo.<BaseResponse<User>>post(Const.Url.userselectwxNew).tag(this).params("parameter", GeneralUtil.encryptParams(baseMap)).execute(new JsonCallback<BaseResponse<User>>() {

                @Override
                public void onCodeSuccess(BaseResponse<User> response) {
                    hideDyDialog();
                    // A non-200 reply leaves student and orderclasstb unchanged. After an edit
                    // both are already null, so confirm stays blocked.
                    if (response.code == 200) {
                        student = response.data;
                        userinfo_layut.setVisibility(View.VISIBLE);
                        userinfotv.setText("姓名：" + student.getNickname() + "  性别：" + student.getSex() + "  年龄：" + student.getAge() + "岁\n微信名：" + student.getWxusername() + "  微信号：" + student.getWxnumbser() + "\n电话：" + student.getPhone());
                        // The order request is sent only from this success branch, so it always
                        // carries the id of the student just shown. The map is cleared to drop the
                        // phone key.
                        baseMap.clear();
                        baseMap.put("studentid", student.getId());
                        OkGo.<BaseResponse<ListdataModel<Orderclasstb>>>post(Const.Url.selectOrderclasstbAll).tag(this).params("parameter", GeneralUtil.encryptParams(baseMap)).execute(new JsonCallback<BaseResponse<ListdataModel<Orderclasstb>>>() {

                            @Override
                            public void onCodeSuccess(BaseResponse<ListdataModel<Orderclasstb>> response) {


                                // Only the first order in the list is used. With null data, a null
                                // list or an empty list, the order is cleared and a prompt to buy
                                // hours replaces the totals.
                                if (response.data!=null&&response.data.getArrayList()!=null&&response.data.getArrayList().size()>0) {
                                    orderclasstb = response.data.getArrayList().get(0);

                                    // Shows the order's total, used and remaining class hours,
                                    // each followed by its unit.
                                    eduguizhe.setText("总课时：" + orderclasstb.getClasshourall() + "节" + "\n已使用：" + orderclasstb.getUserclass() + "节" + " , 剩余：" + orderclasstb.getRemaclass() + "节");

                                }else{
                                    orderclasstb = null;
                                    eduguizhe.setText("请先购买课时");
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
                    // The loading dialog is hidden here too, so it also closes on a request that
                    // never reaches onCodeSuccess.
                    hideDyDialog();
                }
            });



        }
    }
}
