/*
 * Books a class for one student whose id arrives in the launching intent, or for the logged-in
 * user when no id is given. On start it posts that id to fetch class-hour orders, keeps the first
 * in orderclasstb and shows the student's name and hour totals. The confirm button needs an order
 * with a remaining count other than zero and a picked date. It then posts the id and date and
 * closes the screen on a 200 reply.
 */
package com.landelia.artist.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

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
import com.landelia.artist.utils.AWorldUtils;
import com.landelia.artist.utils.GeneralUtil;
import com.landelia.artist.utils.ListenerUtils;
import com.landelia.artist.utils.StringUtil;
import com.lzy.okgo.OkGo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class YuyueclassActivity extends BaseActivity {
    @BindView(R.id.et_xingming)
    TextView et_xingming;
    @BindView(R.id.et_classtime)
    TextView et_classtime;
    @BindView(R.id.eduguizhe)
    TextView eduguizhe;
    @BindView(R.id.tv_queren)
    TextView tv_queren;


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_yuyueclass;
    }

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

    /**
     * Stays null when the order list is empty, and nothing else sets it, so confirm stays blocked
     * for as long as the screen is open.
     */
    Orderclasstb orderclasstb;

    /**
     * The default 0 is replaced in initAllMembersView before any request uses it.
     */
    int studentid = 0;

    @Override
    protected void initAllMembersView() {

        // The fallback user id is computed even when the intent carries a studentid, because Java
        // evaluates the argument before the call.
        studentid = getIntent().getIntExtra("studentid", AWorldUtils.getUser().getId());

        baseMap.clear();
        baseMap.put("studentid", studentid);
        // Fetched once when the views are set up. Confirm taps before the reply arrives see a null
        // order and are turned away.
        OkGo.<BaseResponse<ListdataModel<Orderclasstb>>>post(Const.Url.selectOrderclasstbAll).tag(this).params("parameter", GeneralUtil.encryptParams(baseMap)).execute(new JsonCallback<BaseResponse<ListdataModel<Orderclasstb>>>() {

            @Override
            public void onCodeSuccess(BaseResponse<ListdataModel<Orderclasstb>> response) {


                if (response.data!=null&&response.data.getArrayList()!=null&&response.data.getArrayList().size()>0) {
                    orderclasstb = response.data.getArrayList().get(0);
                    // The name comes from the student attached to the order, not from the intent.
                    et_xingming.setText(orderclasstb.getStudent().getNickname());
                    eduguizhe.setText("总课时：" + orderclasstb.getClasshourall() + "节" + "\n已使用：" + orderclasstb.getUserclass() + "节" + " , 剩余：" + orderclasstb.getRemaclass() + "节");

                }else{
                    eduguizhe.setText("请先购买课时");
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();

            }
        });

        tv_queren.setOnClickListener(new View.OnClickListener() {
            //            确认
            @Override
            public void onClick(View view) {
                if (!ListenerUtils.checkDoubleClick(view.getId())) return;

                if(orderclasstb==null){
                    toast("请先购买课时后预约");
                    return;
                }
                // Only a remaining count of exactly zero is rejected; any other value lets the
                // booking go on.
                if(orderclasstb.getRemaclass()==0){
                    toast("请先购买课时后预约");
                    return;
                }

                if (StringUtil.isEmpty(et_classtime.getText() + "")) {
                    toast("请选择预约上课时间");
                    return;
                }
                // baseMap is shared with the order request, so it is cleared before the booking
                // keys are put in.
                baseMap.clear();
                baseMap.put("studentid", studentid);
                baseMap.put("classttime", et_classtime.getText() + "");
                OkGo.<BaseResponse<User>>post(Const.Url.addReserveclasstb).tag(this).params("parameter", GeneralUtil.encryptParams(baseMap)).execute(new JsonCallback<BaseResponse<User>>() {

                    @Override
                    public void onCodeSuccess(BaseResponse<User> response) {
                        hideDyDialog();
                        // The message is shown whatever the code. Only a 200 reply closes the
                        // screen; otherwise the picked date stays in place.
                        toast(response.msg);
                        if (response.code == 200) {
                            finish();
                        }
                    }


                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Hides the loading dialog in OkGo's end-of-request callback as well,
                        // which runs whether or not onCodeSuccess was reached.
                        hideDyDialog();
                    }
                });
            }
        });


        et_classtime.setOnClickListener(new View.OnClickListener() {//预约时间
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideSoftInput(activity);
                TimePickerView pvTime = getTimePicker(new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // Keeps only the day, so the field holds the yyyy-MM-dd text later sent as
                        // classttime.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        String timeStr = simpleDateFormat.format(date);
                        et_classtime.setText(timeStr);
                    }
                });

                // Parsing the formatted current time back gives today at midnight, so the picker
                // opens on today. On a parse failure the calendar keeps the current instant.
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
}
