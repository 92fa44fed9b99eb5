/*
 * Shows a student's class-hour summary and the paged history of changes to it. onResume queries
 * the summary by the studentid taken from the Intent, keeps the first record in orderclasstb,
 * fills the four summary views and then loads history page 1 through getList. Refresh sets page to
 * 1 and load-more raises it before calling getList, which posts that record's id with the page
 * number and then replaces or extends beanList. The adapter draws beanList in place, so each
 * change to the list is followed by notifyDataSetChanged.
 */
package com.landelia.artist.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.landelia.artist.R;
import com.landelia.artist.adapter.EmptyAdapter;
import com.landelia.artist.base.BaseActivity;
import com.landelia.artist.base.BasePresenter;
import com.landelia.artist.bean.ListdataModel;
import com.landelia.artist.bean.Orderclasshistory;
import com.landelia.artist.bean.Orderclasstb;
import com.landelia.artist.network.BaseResponse;
import com.landelia.artist.network.Const;
import com.landelia.artist.network.JsonCallback;
import com.landelia.artist.utils.GeneralUtil;
import com.landelia.artist.widget.decoration.LinearLayoutDividerItemDecoration;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class KeshiinfoActivity extends BaseActivity {

  @BindView(R.id.publicRecycler)
  RecyclerView publicRecycler;
  @BindView(R.id.publicRefresh)
  SmartRefreshLayout publicRefresh;
  @BindView(R.id.nickname)
  TextView nickname;
  @BindView(R.id.zongkec)
  TextView zongkec;
  @BindView(R.id.yishiyks)
  TextView yishiyks;
  @BindView(R.id.shengyukes)
  TextView shengyukes;

  /**
   * 1-based page number sent as pageNum; onResume and both listeners set it before getList reads
   * it.
   */
  private int page = 1;
  /**
   * Backing list handed to the adapter; it is cleared and refilled but never replaced, so the
   * adapter keeps seeing it.
   */
  private List<Orderclasshistory> beanList = new ArrayList<>();
  private EmptyAdapter<Orderclasshistory> adapter;
  /**
   * Read once in initAllMembersView and reused by each summary query and by the booking button.
   */
  int studentid;
  Orderclasstb orderclasstb;

  @Override
  protected int provideContentViewId() {
    return R.layout.activity_keshiinfo;
  }

  @Override
  public BasePresenter createPresenter() {
    return null;
  }

  @Override
  protected String provideTitle() {
    return "课时明细";
  }

  @Override
  protected String provideButton() {
    return "";
  }

  /**
   * Runs each time the screen comes into view, so the summary and page 1 of the history are
   * fetched again every time.
   */
  @Override
  protected void onResume() {
    super.onResume();
    baseMap.clear();
    baseMap.put("studentid", studentid);
    OkGo.<BaseResponse<ListdataModel<Orderclasstb>>>post(Const.Url.selectOrderclasstbAll).tag(this)
            .params("parameter", GeneralUtil.encryptParams(baseMap))
            .execute(new JsonCallback<BaseResponse<ListdataModel<Orderclasstb>>>() {
              @Override
              public void onCodeSuccess(BaseResponse<ListdataModel<Orderclasstb>> response) {
                // With no record, getList is not called and any earlier summary and history stay
                // on screen.
                if (response.data != null && response.data.getArrayList() != null && response.data.getArrayList().size() > 0) {
                  orderclasstb = response.data.getArrayList().get(0);
                  nickname.setText(orderclasstb.getStudent().getNickname());
                  zongkec.setText(orderclasstb.getClasshourall()+"节");
                  yishiyks.setText(orderclasstb.getUserclass()+"节");
                  shengyukes.setText(orderclasstb.getRemaclass()+"节");

                  // Reset so each return to the screen starts the history over at page 1.
                  page = 1;
                  getList();
                }
              }

              @Override
              public void onFinish() {
                super.onFinish();
              }
            });
  }
  @Override
  protected void initAllMembersView() {
    // An absent extra gives 0, and the summary query then sends studentid 0.
    studentid = getIntent().getIntExtra("studentid", 0);
    initAdapter();
    findViewById(R.id.quyueke).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // Opens the booking screen for the same student id.
        startActivity(new Intent(KeshiinfoActivity.this,YuyueclassActivity.class).putExtra("studentid",studentid));

      }
    });

  }
  public void getList() {

    // Needs orderclasstb, which only the summary callback sets; without it there is no history
    // to load and the spinners are stopped.
    if (orderclasstb == null) {
      publicRefresh.finishRefresh();
      publicRefresh.finishLoadMore();
      return;
    }
    baseMap.clear();
    baseMap.put("orderclassid", orderclasstb.getId());
    baseMap.put("pageNum", page);
    baseMap.put("pageSize", Const.PAGE_SIZE_100);
    OkGo.<BaseResponse<ListdataModel<Orderclasshistory>>>post(Const.Url.selectorderhistoryby).tag(this)
            .params("parameter", GeneralUtil.encryptParams(baseMap))
            .execute(new JsonCallback<BaseResponse<ListdataModel<Orderclasshistory>>>() {
              @Override
              public void onCodeSuccess(BaseResponse<ListdataModel<Orderclasshistory>> response) {
                // Page 1 replaces the list; an absent or empty page marks no more data, so the
                // layout stops offering load-more.
                if (page == 1) {
                  if (response.data == null || response.data.getArrayList().size() == 0) {
                    publicRefresh.setNoMoreData(true);
                  } else {
                    publicRefresh.setNoMoreData(false);
                  }
                  beanList.clear();
                  if (response.data != null) {
                    beanList.addAll(response.data.getArrayList());
                  }
                  adapter.notifyDataSetChanged();

                } else {
                  // When the list already holds totalrows items, or no data came back, the page
                  // is not appended; page was already incremented by the load-more listener.
                  if (response.data == null || beanList.size() == response.data.getTotalrows()) {
                    toast("没有更多数据");
                  } else {
                    // If totalrows is 150 and page 1 held 100, page 2 adds the other 50; the next
                    // pull finds 150 equal to 150 and only shows the toast.
                    beanList.addAll(response.data.getArrayList());
                    adapter.notifyDataSetChanged();
                  }
                }
              }

              @Override
              public void onError(Response<BaseResponse<ListdataModel<Orderclasshistory>>> response) {
                super.onError(response);
                // A failed load-more gives its page back, so the next pull asks for it again.
                if (page > 1) {
                  page--;
                }
              }

              @Override
              public void onFinish() {
                super.onFinish();
                // Checked because the binding's unbind sets this field to null.
                if (publicRefresh != null) {
                  publicRefresh.finishRefresh();
                  publicRefresh.finishLoadMore();
                }

              }
            });
  }

  private void initAdapter() {


    // Pull-to-refresh reloads only the history, not the summary views.
    publicRefresh.setOnRefreshListener(l -> {
      page = 1;
      getList();
    });


    // page is advanced before the request; a failed request takes it back.
    publicRefresh.setOnLoadMoreListener(l -> {
      page++;
      getList();

    });
    (adapter = new EmptyAdapter<Orderclasshistory>(this, R.layout.item_mingxi, beanList) {
      @Override
      protected void convert(ViewHolder holder, Orderclasshistory data, int position) {
        holder.setText(R.id.itemMyBbXzTime,"时间："+data.getCreattime())
                .setText(R.id.itemMyBbXzName,data.getContent()+ "\n总课时：" + data.getClasshournew()
                        + ",剩余：" + data.getRemaclassnew() + ",使用了："+data.getUserclassnew()
        ).getView(R.id.gongneng_layout).setVisibility(View.GONE);
        // amttype 0 is an addition, shown in green with a plus sign; any other value is a
        // deduction, shown in amber with a minus, so amt 3 with amttype 1 reads -3.
        if(data.getAmttype() == 0){
          holder.setTextColor(R.id.classtimetv, Color.parseColor("#01AC52"));
          holder.setText(R.id.classtimetv,"+"+data.getAmt());
        }else{
          holder.setTextColor(R.id.classtimetv, Color.parseColor("#ffc032"));
          holder.setText(R.id.classtimetv,"-"+data.getAmt());
        }

      }
    }).setEmptyView();
    // A thin divider in a translucent white goes between rows.
    publicRecycler.addItemDecoration(new LinearLayoutDividerItemDecoration.Builder()
            .setDividerHeight(1)
            .setDividerColor(Color.parseColor("#10ffffff"))
            .build());
    publicRecycler.setAdapter(adapter);
  }

}
