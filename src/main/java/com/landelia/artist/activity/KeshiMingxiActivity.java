/*
 * Shows the change history of one class-hour record, passed in the intent under "orderclasstb", as
 * a paged list with pull-to-refresh and load-more. page is the only paging state. onResume and
 * refresh reset it to 1, load-more increments it, and getList sends it with the record id. getList
 * replaces beanList on page 1 and appends to it on later pages. The adapter renders beanList
 * directly, so each change is followed by notifyDataSetChanged.
 */
package com.landelia.artist.activity;

import android.graphics.Color;
import android.view.View;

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

import org.greenrobot.eventbus.EventBus;

public class KeshiMingxiActivity extends BaseActivity {



    @BindView(R.id.publicRecycler)
    RecyclerView publicRecycler;

    @BindView(R.id.publicRefresh)
    SmartRefreshLayout publicRefresh;

    /**
     * getList reads this record's id, so the intent must carry it before the first resume.
     */
    Orderclasstb orderclasstb;

    private EmptyAdapter<Orderclasshistory> adapter;
    /**
     * Page number sent to the server; it starts at 1 and does not fall below 1, because onError
     * only decrements above 1.
     */
    private int page = 1;
    /**
     * Backing list handed to the adapter; it is changed in place and never replaced, so the
     * adapter keeps seeing the current rows.
     */
    private List<Orderclasshistory> beanList = new ArrayList<>();

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_mingxu;
    }

    @Override
    protected String provideButton() {
        return "";
    }

    @Override
    protected String provideTitle() {
        return "课时明细";
    }

    @Override
    protected void initAllMembersView() {
        orderclasstb = (Orderclasstb)getIntent().getSerializableExtra("orderclasstb");
        initAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading from page 1 on every resume brings the list up to date after returning from
        // another screen, discarding pages loaded earlier.
        page = 1;
        getList();
    }

    public void getList(){
        baseMap.clear();
        baseMap.put("orderclassid",orderclasstb.getId());
        baseMap.put("pageNum", page);
        baseMap.put("pageSize", Const.PAGE_SIZE_100);
        OkGo.<BaseResponse<ListdataModel<Orderclasshistory>>>post(Const.Url.selectorderhistoryby).tag(this)
                .params("parameter", GeneralUtil.encryptParams(baseMap))
                .execute(new JsonCallback<BaseResponse<ListdataModel<Orderclasshistory>>>() {
                    @Override
                    public void onCodeSuccess(BaseResponse<ListdataModel<Orderclasshistory>> response) {
                        if (page == 1) {
                            // An empty first page turns load-more off; a non-empty one turns it
                            // back on after an earlier empty result.
                            if (response.data == null || response.data.getArrayList().size() == 0) {
                                // 第一页返回数据为空
                                publicRefresh.setNoMoreData(true);
                            } else {
                                publicRefresh.setNoMoreData(false);
                            }
                            beanList.clear();
                            // A null data still clears the old rows, so stale history is not left
                            // on screen.
                            if (response.data != null) {
                                beanList.addAll(response.data.getArrayList());
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // When the list already holds as many rows as the server total, or no
                            // data came back, the page is not appended; page has still been
                            // increased by the load-more listener.
                            if (response.data == null || beanList.size() == response.data.getTotalrows()) {
                                toast("没有更多数据");
                            } else {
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
                        // The fields are nulled when bindings are cleared, so a reply arriving
                        // after that skips stopping the animations.
                        if (publicRefresh != null) {
                            // Both are finished because the same callback serves refresh and
                            // load-more, and either may be running.
                            publicRefresh.finishRefresh();
                            publicRefresh.finishLoadMore();
                        }
                    }
                });
    }


    private void initAdapter() {
        publicRefresh.setOnRefreshListener((refreshLayout) -> {
            page = 1;
            getList();
            // Refresh also posts this event string on the default EventBus after starting the
            // reload.
            EventBus.getDefault().post("updatetuangouzhinfo");
        });
        publicRefresh.setOnLoadMoreListener((refreshLayout) -> {
            page++;
            getList();
        });
        adapter = new EmptyAdapter<Orderclasshistory>(this, R.layout.item_mingxi, beanList) {
            @Override
            protected void convert(ViewHolder holder, Orderclasshistory orderclasshistory, int i) {
                holder.setText(R.id.itemMyBbXzTime, "时间：" + orderclasshistory.getCreattime());
                holder.setText(R.id.itemMyBbXzName, orderclasshistory.getContent()+"\n总课时："+orderclasshistory.getClasshournew()+",剩余："+orderclasshistory.getRemaclassnew()+",使用了："+orderclasshistory.getUserclassnew()  );
                // The per-row action area is hidden in this list.
                holder.getView(R.id.gongneng_layout).setVisibility(View.GONE);
                // amttype 0 is shown as a green gain; every other value is shown as a yellow
                // deduction with a minus sign.
                if(orderclasshistory.getAmttype() == 0){
                    holder.setTextColor(R.id.classtimetv, Color.parseColor("#01AC52"));
                    holder.setText(R.id.classtimetv,"+"+orderclasshistory.getAmt());
                }else{
                    holder.setTextColor(R.id.classtimetv, Color.parseColor("#ffc032"));
                    holder.setText(R.id.classtimetv,"-"+orderclasshistory.getAmt());
                }
            }
        }.setEmptyView();
        publicRecycler.addItemDecoration(new LinearLayoutDividerItemDecoration.Builder()
                .setDividerHeight(1)
                .setDividerColor(Color.parseColor("#10ffffff"))
                .build());
        publicRecycler.setAdapter(adapter);
    }




    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
