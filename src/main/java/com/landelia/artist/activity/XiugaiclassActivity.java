/*
 * Screen for changing the time of an existing class reservation. It reads the reservation from the
 * Intent, fetches the student's purchased class hours to show totals and the remaining count, and
 * lets the user pick a new date. The confirm button checks the name, the purchased hours and the
 * date, asks for confirmation, then posts the reservation id and the new date. orderclasstb stays
 * null until the hours request returns at least one record, and the confirm checks rely on that.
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
import com.landelia.artist.bean.Reserveclasstb;
import com.landelia.artist.network.BaseResponse;
import com.landelia.artist.network.Const;
import com.landelia.artist.network.JsonCallback;
import com.landelia.artist.utils.AnyLayerUtils;
import com.landelia.artist.utils.GeneralUtil;
import com.landelia.artist.utils.ListenerUtils;
import com.landelia.artist.utils.StringUtil;
import com.lzy.okgo.OkGo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class XiugaiclassActivity extends BaseActivity {
    @BindView(R.id.eduguizhe)
    TextView eduguizhe;
    @BindView(R.id.et_classtime)
    TextView et_classtime;
    @BindView(R.id.et_xingming)
    TextView et_xingming;
    Orderclasstb orderclasstb;
    Reserveclasstb reserveclasstbl;
    @BindView(R.id.tv_queren)
    TextView tv_queren;

    @Override
    protected int provideContentViewId() {
        // Uses the activity_yuyueclass layout, so that layout must contain the four bound view
        // ids.
        return R.layout.activity_yuyueclass;
    }

    @Override
    protected void initAllMembersView() {
        // The reservation passed in by the caller under the key reserveclasstbl. Its student id is
        // read right away for the hours request.
        this.reserveclasstbl = (Reserveclasstb) getIntent().getSerializableExtra("reserveclasstbl");
        //课时
        this.baseMap.clear();
        this.baseMap.put("studentid", this.reserveclasstbl.getStudent().getId());
        // The map is encrypted by GeneralUtil.encryptParams and sent as the single parameter
        // field.
        OkGo.<BaseResponse<ListdataModel<Orderclasstb>>>post(Const.Url.selectOrderclasstbAll).tag(this).params("parameter", GeneralUtil.encryptParams(this.baseMap)).execute(new JsonCallback<BaseResponse<ListdataModel<Orderclasstb>>>() {

            @Override
            public void onCodeSuccess(BaseResponse<ListdataModel<Orderclasstb>> response) {
                // No data, or an empty list, leaves orderclasstb null, so the confirm button later
                // refuses with a prompt to buy hours.
                if (response.data == null || response.data.getArrayList() == null || response.data.getArrayList().size() <= 0) {
                    XiugaiclassActivity.this.eduguizhe.setText("请先购买课时");
                    return;
                }
                // Only the first returned record is used, for both the counts and the name.
                XiugaiclassActivity.this.orderclasstb = response.data.getArrayList().get(0);
                XiugaiclassActivity.this.et_xingming.setText(XiugaiclassActivity.this.orderclasstb.getStudent().getNickname());
                XiugaiclassActivity.this.eduguizhe.setText("总课时：" + XiugaiclassActivity.this.orderclasstb.getClasshourall() + "节\n已使用：" + XiugaiclassActivity.this.orderclasstb.getUserclass() + "节 , 剩余：" + XiugaiclassActivity.this.orderclasstb.getRemaclass() + "节");
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });

        // Prefills the name and time from the reservation. The name is replaced by the student's
        // nickname if the hours response arrives later with a record.
        if (this.reserveclasstbl != null) {
            this.et_xingming.setText(this.reserveclasstbl.getStudentname());
            this.et_classtime.setText(this.reserveclasstbl.getClassttime());
        }
        this.tv_queren.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The checks run in order and stop at the first failure: name, then a hours
                // record, then a nonzero remaining count, then a date.
                if (ListenerUtils.checkDoubleClick(v.getId())) {
                    if (StringUtil.isEmpty(XiugaiclassActivity.this.et_xingming.getText() + "")) {
                        XiugaiclassActivity.this.toast("请输入收款人姓名");
                    }  else if (XiugaiclassActivity.this.orderclasstb == null) {
                        XiugaiclassActivity.this.toast("请先购买课时后预约");
                    } else if (XiugaiclassActivity.this.orderclasstb.getRemaclass() == 0) {
                        XiugaiclassActivity.this.toast("请先购买课时后预约");
                    } else if (StringUtil.isEmpty(XiugaiclassActivity.this.et_classtime.getText() + "")) {
                        XiugaiclassActivity.this.toast("请选择预约上课时间");
                    } else {
                        // The update is sent only from the confirmation dialog's positive button,
                        // after the dialog is dismissed.
                        AnyLayerUtils.showSystemAnyLayer(XiugaiclassActivity.this, "是否确定修改？", "", ( layer,view1) -> {
                                layer.dismiss();
                                XiugaiclassActivity.this.baseMap.clear();
                                // Only the id and the new date string are sent; no other
                                // reservation fields are part of the update.
                                XiugaiclassActivity.this.baseMap.put("id", XiugaiclassActivity.this.reserveclasstbl.getId());
                                XiugaiclassActivity.this.baseMap.put("classttime", XiugaiclassActivity.this.et_classtime.getText() + "");
                                OkGo.<BaseResponse<Reserveclasstb>>post(Const.Url.updateReserveclasstb).tag(this).params("parameter", GeneralUtil.encryptParams(XiugaiclassActivity.this.baseMap)).execute(new JsonCallback<BaseResponse<Reserveclasstb>>() {
                                    @Override
                                    public void onCodeSuccess(BaseResponse<Reserveclasstb> response) {
                                        // The server message is shown either way. The screen
                                        // closes only when data comes back, so otherwise the user
                                        // can try again.
                                        XiugaiclassActivity.this.toast(response.msg);
                                        if (response.data != null) {
                                            XiugaiclassActivity.this.finish();
                                        }
                                    }
                                });
                            
                        });
                    }
                }
            }
        });
        this.et_classtime.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(XiugaiclassActivity.this.activity);
                TimePickerView pvCustomTime = XiugaiclassActivity.this.getTimePicker(new OnTimeSelectListener() {

                    public void onTimeSelect(Date date, View v) {
                        // Stores only the date, as yyyy-MM-dd, and that text is sent unchanged as
                        // classttime.
                        XiugaiclassActivity.this.et_classtime.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
                    }
                });
                // Formatting today and parsing it back gives today at midnight, so the picker
                // opens on today's date with the time fields at zero. If parsing fails, the
                // calendar keeps the current moment.
                String dataStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
                Calendar calendar = Calendar.getInstance();
                try {
                    calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(dataStr + ""));
                } catch (ParseException e) {
                }
                pvCustomTime.setDate(calendar);
                pvCustomTime.show();
            }
        });
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected String provideTitle() {
        return "修改预约";
    }

    @Override
    protected String provideButton() {
        return null;
    }
}
