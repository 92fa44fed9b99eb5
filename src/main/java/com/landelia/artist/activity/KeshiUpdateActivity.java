/*
 * Screen for adding class hours to, or deducting them from, one student's class-hour record. On
 * start it takes an Orderclasstb from the Intent, queries the server by that record's student id,
 * and swaps in the first returned record to fill the name, the hour summary and the student info
 * block. The confirm button checks the inputs, builds an encrypted parameter map from that
 * record's id, the chosen direction and the parsed count, and posts it to the update endpoint. The
 * screen closes when the reply code is 200, and baseMap is shared by both requests, so it is
 * cleared before each one.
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

public class KeshiUpdateActivity extends BaseActivity {

  @BindView(R.id.et_xingming)
  TextView et_xingming;
  @BindView(R.id.et_classtime)
  EditText et_classtime;
  @BindView(R.id.jianradilbt)
  RadioButton jianradilbt;
  @BindView(R.id.addradilbt)
  RadioButton addradilbt;
  @BindView(R.id.eduguizhe)
  TextView eduguizhe;
  @BindView(R.id.tv_queren)
  TextView tv_queren;
  @BindView(R.id.userinfo_layut)
  View userinfo_layut;
  @BindView(R.id.userinfotv)
  TextView userinfotv;
  /**
   * Student of the first record the summary query returns; it stays null when that query returns
   * nothing.
   */
  User student;

  /**
   * Starts as the Intent extra and is replaced by the server's first record; its id is what the
   * update request sends.
   */
  Orderclasstb orderclasstb;

  @Override
  protected void initAllMembersView() {
    // The Intent must carry a serializable "orderclasstb" extra, or getStudentid() on the next
    // lines throws a NullPointerException.
    orderclasstb = (Orderclasstb)getIntent().getSerializableExtra("orderclasstb");
    baseMap.clear();
    baseMap.put("studentid", orderclasstb.getStudentid());
    OkGo.<BaseResponse<ListdataModel<Orderclasstb>>>post(Const.Url.selectOrderclasstbAll).tag(this)
            .params("parameter", GeneralUtil.encryptParams(baseMap))
            .execute(new JsonCallback<BaseResponse<ListdataModel<Orderclasstb>>>() {
              @Override
              public void onCodeSuccess(BaseResponse<ListdataModel<Orderclasstb>> response) {
                // Only the first record is used; an absent or empty list keeps the Intent record
                // and shows the buy-hours prompt instead.
                if (response.data != null && response.data.getArrayList() != null && response.data.getArrayList().size() > 0) {
                  orderclasstb = response.data.getArrayList().get(0);
                  et_xingming.setText(orderclasstb.getStudent().getNickname());
                  // The three counts come straight from the server, none computed here: total 20,
                  // used 5 and remaining 15 give one summary line and one counts line.
                  eduguizhe.setText("总课时：" + orderclasstb.getClasshourall() + "节\n已使用："+  orderclasstb.getUserclass() + "节 , 剩余："+ orderclasstb.getRemaclass() +"节");


                  student = response.data.getArrayList().get(0).getStudent();
                  // The info block is made visible only on this path, so with no record it keeps
                  // its layout default.
                  userinfo_layut.setVisibility(View.VISIBLE);
                  userinfotv.setText("姓名："+student.getNickname()+"  性别："+student.getSex()+"  年龄："+student.getAge()+"岁\n"+
                  "  微信名："+student.getWxusername()+"  微信号："+student.getWxnumbser()+"\n电话："+student.getPhone());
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
      @Override
      public void onClick(View v) {
        // When the double-click check returns false the tap ends here and nothing is posted.
        if (!ListenerUtils.checkDoubleClick(v.getId())) {
          return;
        }
        if (StringUtil.isEmpty(et_xingming.getText() + "")) {
          toast("请输入收款人姓名");
          return;
        }
        if (StringUtil.isEmpty(et_classtime.getText() + "")) {
          toast("请输入课时数");
          return;
        }
        // Cleared first because baseMap still holds the studentid from the summary query.
        baseMap.clear();
        baseMap.put("id", orderclasstb.getId());
        // amttype: 0 adds class hours, 1 deducts them
        if(addradilbt.isChecked()){
          baseMap.put("amttype", 0);
        }else {
          baseMap.put("amttype", 1);
        }
        // Non-numeric input or values outside int range are refused; the empty case is already
        // rejected above.
        int amt;
        try {
          // "3" gives 3 and "-2" gives -2, which is sent as is; "3.5" lands in the catch.
          amt = Integer.parseInt(et_classtime.getText() + "");
        } catch (NumberFormatException e) {
          toast("请输入正确的课时数");
          return;
        }
        baseMap.put("amt", amt);
        baseMap.put("beizhu", et_classtime.getText() + "");

        OkGo.<BaseResponse<User>>post(Const.Url.updateOrderclasstb).tag(this)
                .params("parameter", GeneralUtil.encryptParams(baseMap))
                .execute(new JsonCallback<BaseResponse<User>>() {
                  @Override
                  public void onCodeSuccess(BaseResponse<User> response) {
                    // The dialog is hidden in onFinish as well, so it goes away even when this
                    // callback is not reached.
                    hideDyDialog();
                    toast(response.msg);
                    // The server message is shown for any code; only 200 closes the screen,
                    // otherwise the inputs stay for another try.
                    if (response.code == 200) {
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
  protected int provideContentViewId() {
    return R.layout.activity_updatekeshi;
  }

  @Override
  public BasePresenter createPresenter() {
    return null;
  }

  @Override
  protected String provideTitle() {
    return "修改课时";
  }
  @Override
  protected String provideButton() {
    return "";
  }
}
