/*
 * Shows one student's works as a paged list and lets users of type 1 or 4 add or delete works. The
 * student comes from the launching intent and keys every list request; the same object is handed
 * to the create screen. getList reads the page field to choose between replacing the list on page
 * 1 and appending for later pages. The refresh listeners, onResume and onError move that field.
 * The adapter draws rows from beanList, and deletezp removes from that list after the server
 * replies.
 */
package com.landelia.artist.activity.zuopin;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.landelia.artist.R;
import com.landelia.artist.adapter.EmptyAdapter;
import com.landelia.artist.base.BaseActivity;
import com.landelia.artist.base.BasePresenter;
import com.landelia.artist.bean.Creationtb;
import com.landelia.artist.bean.ListdataModel;
import com.landelia.artist.bean.User;
import com.landelia.artist.network.BaseResponse;
import com.landelia.artist.network.Const;
import com.landelia.artist.network.JsonCallback;
import com.landelia.artist.utils.AWorldUtils;
import com.landelia.artist.utils.AnyLayerUtils;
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

public class UserZuopinListActivity extends BaseActivity {

    @BindView(R.id.publicRecycler)
    RecyclerView publicRecycler;
    private EmptyAdapter<Creationtb> adapter;
    @BindView(R.id.publicRefresh)
    SmartRefreshLayout publicRefresh;
    User student;
    /**
     * Page of the current request. It starts at 1 and is reset to 1 on resume and on
     * pull-to-refresh.
     */
    private int page = 1;
    /**
     * Passed to the adapter at construction. The code clears, fills and removes from this list in
     * place and then notifies the adapter, so the list is never replaced.
     */
    private List<Creationtb> beanList = new ArrayList<>();

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_mingxu;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected String provideTitle() {
        return "全部作品";
    }

    /**
     * Only users of type 1 or 4 get a label; moreClickListener opens the create screen from that
     * button.
     */
    @Override
    protected String provideButton() {
        if (AWorldUtils.getUser().getType()==1 || AWorldUtils.getUser().getType()==4){
            return "新增";
        }else {
            return "";
        }
    }

    @Override
    protected void initAllMembersView() {
        // Read before initAdapter, because both the create button and every list request use this
        // student.
        student = (User) getIntent().getSerializableExtra("student");
        initAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from the create screen resumes this activity, so the list reloads from the
        // first page and shows a work that was just added.
        page=1;
        getList();
    }

    @Override
    protected View.OnClickListener moreClickListener() {
        return v -> {
            startActivity(new Intent(UserZuopinListActivity.this, ZuopinCreateActivity.class)
                    .putExtra("student",student));
        };
    }

    public void getList() {
        // deletezp fills baseMap too, so it is cleared before each request and no key from another
        // call is carried over.
        baseMap.clear();
        baseMap.put("studentid", student.getId());
        baseMap.put("pageNum", page);
        baseMap.put("pageSize", Const.PAGE_SIZE_100);
        // The parameters are encrypted into one form field named parameter. The request is tagged
        // with this activity.
        OkGo.<BaseResponse<ListdataModel<Creationtb>>>post(Const.Url.SELECTVREATINALL)
                .tag(this).params("parameter", GeneralUtil.encryptParams(baseMap))
                .execute(new JsonCallback<BaseResponse<ListdataModel<Creationtb>>>() {
                    @Override
                    public void onCodeSuccess(BaseResponse<ListdataModel<Creationtb>> s) {
                        // On page 1 the list is replaced outright. No-more-data is switched on
                        // when the first page is empty and switched off otherwise, so load-more is
                        // re-enabled after a refresh.
                        if (page == 1) {
                            if (s.data == null || s.data.getArrayList().size() == 0) {
                                publicRefresh.setNoMoreData(true);
                            } else {
                                publicRefresh.setNoMoreData(false);
                            }
                            beanList.clear();
                            if (s.data != null) {
                                beanList.addAll(s.data.getArrayList());
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // Appends only while the local count differs from the server's total,
                            // e.g. 100 of 100 rows loaded ends paging with a toast, as does a later
                            // page without data.
                            if (s.data == null || beanList.size() == s.data.getTotalrows()) {
                                toast("没有更多数据");
                            } else {
                                beanList.addAll(s.data.getArrayList());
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

                    @Override
                    public void onFinish() {
                        // Both spinners are finished whichever gesture started the request, after
                        // success or failure. The null check covers a callback that arrives after
                        // unbind has cleared the field.
                        super.onFinish();
                        if (publicRefresh != null) {
                            publicRefresh.finishRefresh();
                            publicRefresh.finishLoadMore();
                        }
                    }
                });
    }

    private void initAdapter() {
        // Besides reloading page 1, pull-to-refresh posts a string event on the default EventBus.
        publicRefresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getList();
            EventBus.getDefault().post("updatetuangouzhinfo");
        });
        publicRefresh.setOnLoadMoreListener(refreshLayout -> {
            // The page number advances before the request and is rolled back if the request
            // fails.
            page++;
            getList();
        });


        adapter = new
                EmptyAdapter<Creationtb>(UserZuopinListActivity.this, R.layout.item_zuopin, beanList) {
                    // Recycled rows come back through here, so every view in the row is set again
                    // on each bind, including whether the image grid and the delete button are
                    // shown.
                    @Override
                    protected void convert(ViewHolder holder, Creationtb item, int position) {
                        GlideUtils.getInstance().intoCircleImageView(item.getStudent().getUserpic(),
                                holder.getView(R.id.studentstioc));
                        holder.setText(R.id.studentnametv, item.getStudent().getUsername());
                        holder.setText(R.id.teachernametv, "老师：" + item.getTeacher().getNickname());
                        holder.setText(R.id.itemGoodEvaContent, "评语：" + item.getContent());

                        // When there are no images the inner grid is hidden, so a recycled row
                        // does not keep showing another work's images.
                        if (item.getImgarray() == null || item.getImgarray().size() == 0) {
                            holder.setVisible(R.id.itemGoodEvaImg, false);
                        } else {
                            RecyclerView evaImg = holder.getView(R.id.itemGoodEvaImg);
                            evaImg.setVisibility(View.VISIBLE);
                            // A fresh layout manager and adapter are set on every bind. The
                            // spacing decoration is added only when none exists, because
                            // decorations stack and each rebind would otherwise add more spacing.
                            evaImg.setLayoutManager(new FullyGridLayoutManager(UserZuopinListActivity.this.context, 3));
                            if (evaImg.getItemDecorationCount() == 0) {
                                evaImg.addItemDecoration(new GridSpaceItemDecoration(3,
                                        SizeUtils.dp2px(10), false));
                            }
                            CommonAdapter commonAdapter = new CommonAdapter<String>(UserZuopinListActivity.this.context, R.layout.public_list_img, item.getImgarray()) {
                                @Override
                                protected void convert(ViewHolder viewHolder, String imgurl, int i) {
                                    SquareImageView itemPublicImg = viewHolder.getView(R.id.itemPublicImg);
                                    GlideUtils.getInstance().intoRoundImageView(imgurl, itemPublicImg, 4);
                                    // Tapping a thumbnail opens a full-screen viewer that starts
                                    // from that thumbnail, with the save button hidden.
                                    itemPublicImg.setOnClickListener(v ->
                                            new XPopup.Builder(UserZuopinListActivity.this.getContext())
                                                    .asImageViewer(itemPublicImg, imgurl, new SmartGlideImageLoader()).isShowSaveButton(false)
                                                    .show()

                                    );
                                }
                            };
                            evaImg.setAdapter(commonAdapter);
                        }
                        holder.setText(R.id.itemTime, item.getClasstime());
                        if (AWorldUtils.getUser().getType()==1 || AWorldUtils.getUser().getType()==4){
                            holder.setVisible(R.id.zpdelete,true);
                        }else {
                            holder.setVisible(R.id.zpdelete,false);
                        }
                        holder.setOnClickListener(R.id.zpdelete, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The user type is checked again on click, not only through the
                                // button's visibility, and a confirmation dialog runs before
                                // deletezp is called with the bound position.
                                if (AWorldUtils.getUser().getType()==1
                                        ||AWorldUtils.getUser().getType()==4){
                                    AnyLayerUtils.showSystemAnyLayer(UserZuopinListActivity.this.activity,
                                            "是否确定删除？", "",
                                            (layer, v2) -> {
                                                layer.dismiss();
                                                deletezp(position);
                                            });
                                }

                            }
                        });
                    }
                }.setEmptyView();
        // One divider decoration is added to the outer list, once, during setup.
        final LinearLayoutDividerItemDecoration dividerItemDecoration = new LinearLayoutDividerItemDecoration.Builder()
                .setDividerHeight(1)
                .setDividerColor(Color.parseColor("#10ffffff"))
                .build();
        publicRecycler.addItemDecoration(dividerItemDecoration);
        publicRecycler.setAdapter(adapter);
    }

    /**
     * Deletes on the server, then removes the item at the same index in the local list. The
     * loading dialog is hidden when the request finishes, whatever its outcome.
     */
    public void deletezp(int position){
        showDyDialog();
        baseMap.clear();
        // The id is read from beanList when the request is sent. On a 200 reply the same index is
        // removed; for example, deleting the second row removes beanList at index 1 and then
        // redraws the whole list.
        baseMap.put("id", beanList.get(position).getId());
        OkGo.<BaseResponse<ListdataModel<User>>>post(Const.Url.deletcreation)
                .tag(this)
                .params("parameter", GeneralUtil.encryptParams(baseMap))
                .execute(new JsonCallback<BaseResponse<ListdataModel<User>>>(activity) {
                    @Override
                    public void onCodeSuccess(BaseResponse<ListdataModel<User>> s) {
                        hideDyDialog();
                        if(s.code==200){
                            beanList.remove(position);
                            adapter.notifyDataSetChanged();
                        }

                    }
                });
    }
}
