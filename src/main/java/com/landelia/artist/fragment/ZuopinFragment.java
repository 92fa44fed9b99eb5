/*
 * Lists the logged-in user's works in a pull-to-refresh, load-more list. initAllMembersView
 * captures the user, wires the refresh layout and the adapter, then loads page 1. Refresh and
 * load-more adjust page and call getList. Its callback either replaces or extends beanList, the
 * list the adapter was built on, and then notifies the adapter. Each row binds student, teacher,
 * comment, time and a nested three-column image grid whose images open a full-screen viewer.
 */
package com.landelia.artist.fragment;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.landelia.artist.R;
import com.landelia.artist.adapter.EmptyAdapter;
import com.landelia.artist.base.BaseFragment;
import com.landelia.artist.bean.Creationtb;
import com.landelia.artist.bean.ListdataModel;
import com.landelia.artist.bean.User;
import com.landelia.artist.network.BaseResponse;
import com.landelia.artist.network.Const;
import com.landelia.artist.network.JsonCallback;
import com.landelia.artist.presenter.ShopMainPresenter;
import com.landelia.artist.utils.AWorldUtils;
import com.landelia.artist.utils.GeneralUtil;
import com.landelia.artist.utils.GlideUtils;
import com.landelia.artist.utils.SmartGlideImageLoader;
import com.landelia.artist.widget.SquareImageView;
import com.landelia.artist.widget.decoration.FullyGridLayoutManager;
import com.landelia.artist.widget.decoration.GridSpaceItemDecoration;
import com.landelia.artist.widget.decoration.LinearLayoutDividerItemDecoration;
import com.lxj.xpopup.XPopup;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ZuopinFragment extends BaseFragment<ShopMainPresenter> {
    RecyclerView publicRecycler;
    SmartRefreshLayout publicRefresh;


    /**
     * beanList is the adapter's backing list, so it is cleared and filled in place and never
     * replaced. page is 1-based and is changed before getList runs.
     */
    private EmptyAdapter<Creationtb> adapter;
    private int  page = 1;
    private List<Creationtb> beanList = new ArrayList<>();

    /**
     * Taken once in initAllMembersView; every later request uses this id even if the stored user
     * changes afterwards.
     */
    User student;


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_mingxu;
    }

    @Override
    protected String provideTitle() {
        return "作品列表";
    }

    @Override
    protected void findViewByViewId(View view) {
        publicRecycler = view.findViewById(R.id.publicRecycler);
        publicRefresh = view.findViewById(R.id.publicRefresh);

    }

    @Override
    public ShopMainPresenter createPresenter() {
        return new ShopMainPresenter();
    }

    @Override
    protected void initAllMembersView() {
        // initAdapter must run before getList, because the callback notifies adapter and sets
        // flags on publicRefresh.
        student = AWorldUtils.getUser();
        initAdapter();
        page = 1;
        getList();
    }








    public void getList() {
        // baseMap is shared, so it is cleared first. The arguments are sent encrypted as a single
        // "parameter" value.
        baseMap.clear();
        baseMap.put("studentid", student.getId());
        baseMap.put("pageNum", page);
        baseMap.put("pageSize", Const.PAGE_SIZE_100);

        OkGo.<BaseResponse<ListdataModel<Creationtb>>>post(Const.Url.SELECTVREATINALL).tag(this)
                .params("parameter", GeneralUtil.encryptParams(baseMap))
                .execute(new JsonCallback<BaseResponse<ListdataModel<Creationtb>>>() {
                    @Override
                    public void onCodeSuccess(BaseResponse<ListdataModel<Creationtb>> response) {
                        // Page 1 replaces the list. No data or an empty array marks the footer as
                        // having no more data; the flag is reset to false when rows come back.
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
                            // Later pages stop once the loaded count equals totalrows or no data
                            // comes back. Example: totalrows 150 with page size 100 takes two
                            // pages; a third attempt only shows the toast. page was already
                            // incremented, so it stays advanced after this.
                            if (response.data == null || beanList.size() == response.data.getTotalrows()) {
                                toast("没有更多数据");
                            } else {
                                beanList.addAll(response.data.getArrayList());
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<ListdataModel<Creationtb>>> response) {
                        super.onError(response);
                        // A failed load-more gives its page back, so the next pull asks for it again.
                        if (page > 1) {
                            page--;
                        }
                    }

                    // Runs after either success or error and stops both the refresh and load-more
                    // indicators, whichever one started the request.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (publicRefresh != null) {
                            publicRefresh.finishRefresh();
                            publicRefresh.finishLoadMore();
                        }
                    }
                });
    }


    private void initAdapter() {

        // A pull resets to page 1 and also posts the string event "updatetuangouzhinfo" on the
        // default EventBus for any subscriber.
        publicRefresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getList();

            EventBus.getDefault().post("updatetuangouzhinfo");

        });
        publicRefresh.setOnLoadMoreListener(refreshLayout -> {
            // page is advanced before the request; onError rolls back a failed load.
            page++;
            getList();
        });


        // setEmptyView is chained on the new adapter and its result is stored, so the empty view
        // is in place before the list is first attached below.
        adapter = new EmptyAdapter<Creationtb>(mContext, R.layout.item_zuopin, beanList) {
            @Override
            protected void convert(ViewHolder holder, Creationtb model, int position) {//学员 老师 作品描述
                // The student avatar URL is passed to Glide as received. The teacher and comment
                // texts are prefixed with their labels.
                GlideUtils.getInstance().intoCircleImageView(model.getStudent().getUserpic() ,holder.getView(R.id.studentstioc));
                holder.setText(R.id.studentnametv, model.getStudent().getUsername());
                holder.setText(R.id.teachernametv, "老师："+model.getTeacher().getUsername());
                holder.setText(R.id.itemGoodEvaContent, "评语："+model.getContent());
                // Rows are recycled, so the image grid gets a new manager and adapter on every
                // bind. The divider is added only when none exists, otherwise spacing would pile
                // up. A row with no images hides a grid made visible earlier.
                if (model.getImgarray()!=null&&model.getImgarray().size()!=0){
                    RecyclerView imageList = holder.getView(R.id.itemGoodEvaImg);
                    imageList.setVisibility(View.VISIBLE);
                    FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, 3);
                    imageList.setLayoutManager(manager);
                    if (imageList.getItemDecorationCount() == 0) {
                        imageList.addItemDecoration(new GridSpaceItemDecoration(3, SizeUtils.dp2px(10), false));
                    }
                    // The inner adapter wraps the row's own image list and draws each image
                    // rounded, with radius 4, into a square view.
                    imageList.setAdapter(new CommonAdapter<String>(mContext, R.layout.public_list_img, model.getImgarray()) {
                        @Override
                        protected void convert(ViewHolder holder, String s, int position) {
                            SquareImageView img = holder.getView(R.id.itemPublicImg);
                            GlideUtils.getInstance().intoRoundImageView(s, img, 4);
                            img.setOnClickListener(v -> {
                                // Tapping a thumbnail opens that one URL in an XPopup image viewer
                                // with the save button hidden.
                                new XPopup.Builder(ZuopinFragment.this.getContext())
                                        .asImageViewer(img, s, new SmartGlideImageLoader())
                                        .isShowSaveButton(false)
                                        .show();
                            });
                        }
                    });
                } else {
                    holder.setVisible(R.id.itemGoodEvaImg, false);
                }

                holder.setText(R.id.itemTime, model.getCreattime());
                // The delete button shows for types 1 and 4, read from the stored user at bind
                // time. Both branches set visibility, so recycled rows never keep a stale state.
                if (AWorldUtils.getUser().getType()==1||AWorldUtils.getUser().getType()==4){//管理员和老师显示删除按钮
                    holder.setVisible(R.id.zpdelete, true);
                }else {
                    holder.setVisible(R.id.zpdelete, false);
                }



            }
        }.setEmptyView();
        // Divider of height 1 between rows. The color string has an alpha byte of 0x10 over white,
        // so the divider is nearly transparent.
        publicRecycler.addItemDecoration(new LinearLayoutDividerItemDecoration.Builder()
                .setDividerHeight(1)
                .setDividerColor(Color.parseColor("#10ffffff"))
                .build());
        publicRecycler.setAdapter(adapter);


    }

}
