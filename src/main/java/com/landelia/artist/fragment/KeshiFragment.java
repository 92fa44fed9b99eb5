/*
 * Lists lesson-hour records with pull-to-refresh and load-more, and lets the user open a record's
 * details, edit it, or phone the student. What is shown depends on the logged-in account's type:
 * type 1 gets an add button and edit entries, types 1 and 4 fetch all records, and every other
 * type fetches only its own by student id. getList posts encrypted paging parameters, then
 * replaces or appends to beanList, which the adapter reads directly, so the list changes before
 * notifyDataSetChanged. The page field is shared by refresh, load-more, onResume and the error
 * path, which keep it in step with what beanList holds.
 */
package com.landelia.artist.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.landelia.artist.R;
import com.landelia.artist.activity.KeshiAddActivity;
import com.landelia.artist.activity.KeshiUpdateActivity;
import com.landelia.artist.activity.KeshiinfoActivity;
import com.landelia.artist.adapter.EmptyAdapter;
import com.landelia.artist.base.BaseFragment;
import com.landelia.artist.bean.ListdataModel;
import com.landelia.artist.bean.Orderclasstb;
import com.landelia.artist.network.BaseResponse;
import com.landelia.artist.network.Const;
import com.landelia.artist.network.JsonCallback;
import com.landelia.artist.presenter.ShopMainPresenter;
import com.landelia.artist.utils.AWorldUtils;
import com.landelia.artist.utils.GeneralUtil;
import com.landelia.artist.utils.GlideUtils;
import com.landelia.artist.utils.StringUtil;
import com.landelia.artist.widget.decoration.LinearLayoutDividerItemDecoration;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class KeshiFragment extends BaseFragment<ShopMainPresenter> {
    private RecyclerView publicRecycler;
    private SmartRefreshLayout publicRefresh;
    /**
     * Page number sent to the server, counting from 1. It is reset to 1 on first load, refresh and
     * resume, and raised by one on load-more.
     */
    private int page = 1;
    private EmptyAdapter<Orderclasstb> adapter;
    /**
     * Backing list handed to the adapter by reference; getList clears or appends to this same
     * instance and never replaces it.
     */
    private List<Orderclasstb> beanList = new ArrayList<>();

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_mingxu;
    }

    @Override
    protected String provideTitle() {
        return "课时管理";
    }

    @Override
    protected void findViewByViewId(View view) {
        publicRecycler = view.findViewById(R.id.publicRecycler);
        publicRefresh = view.findViewById(R.id.publicRefresh);
        TextView tv_bar_more = view.findViewById(R.id.tv_bar_more);
        // The back arrow is hidden but keeps its space, since INVISIBLE is not GONE.
        view.findViewById(R.id.iv_back).setVisibility(View.INVISIBLE);
        // Only type 1 accounts get the add button; for other types tv_bar_more keeps its layout
        // visibility and has no click handler.
        if (AWorldUtils.getUser().getType() == 1) {
            tv_bar_more.setVisibility(View.VISIBLE);
            tv_bar_more.setText("新增");
            view.findViewById(R.id.tv_bar_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(KeshiAddActivity.class);
                }
            });
        }
    }

    @Override
    public ShopMainPresenter createPresenter() {
        return new ShopMainPresenter();
    }

    @Override
    protected void initAllMembersView() {
        initAdapter();
        page = 1;
        getList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading from page 1 on every resume brings in records changed on the add, update or
        // detail screens once the user comes back.
        page = 1;
        getList();
    }

    public void getList() {
        // baseMap is shared with the base class, so it is cleared first to drop keys such as
        // studentid left by an earlier call.
        baseMap.clear();
        if (AWorldUtils.getUser().getType() != 1 && AWorldUtils.getUser().getType() != 4) {
            //其他账号类型只查询本人的课时
            baseMap.put("studentid", AWorldUtils.getUser().getId());
        }
        baseMap.put("pageNum", page);
        // Page size is fixed at Const.PAGE_SIZE_100 for every page.
        baseMap.put("pageSize", Const.PAGE_SIZE_100);
        // All parameters go as one encrypted field named parameter, not as separate form fields.
        OkGo.<BaseResponse<ListdataModel<Orderclasstb>>>post(Const.Url.selectOrderclasstbAll).tag(this)
                .params("parameter", GeneralUtil.encryptParams(baseMap))
                .execute(new JsonCallback<BaseResponse<ListdataModel<Orderclasstb>>>() {
                    @Override
                    public void onCodeSuccess(BaseResponse<ListdataModel<Orderclasstb>> response) {
                        // On page 1 the load-more footer is switched off when nothing came back,
                        // so an empty list cannot be paged further.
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
                            // When the loaded count already equals totalrows, or no data came
                            // back, nothing is appended and a notice is shown instead, for example
                            // 100 loaded of 100 total.
                            if (response.data == null || beanList.size() == response.data.getTotalrows()) {
                                toast("没有更多数据");
                            } else {
                                // Records of the next page are appended after the existing ones;
                                // totalrows is compared with the loaded count, not with the page
                                // number.
                                beanList.addAll(response.data.getArrayList());
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<ListdataModel<Orderclasstb>>> response) {
                        super.onError(response);
                        // A failed load-more gives its page back, so the next pull asks for it again.
                        if (page > 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Both finish calls run whatever gesture started the request, so the
                        // header or footer animation stops on success and on failure alike.
                        if (publicRefresh != null) {
                            publicRefresh.finishRefresh();
                            publicRefresh.finishLoadMore();
                        }
                    }
                });
    }

    private void initAdapter() {
        publicRefresh.setOnRefreshListener(refreshlayout -> {
            page = 1;
            getList();
        });
        publicRefresh.setOnLoadMoreListener(refreshlayout -> {
            // The page is raised before the request and lowered again if the request fails.
            page = page + 1;
            getList();
        });
        (adapter = new EmptyAdapter<Orderclasstb>(mContext, R.layout.item_keshi, beanList) {
            @Override
            protected void convert(ViewHolder holder, Orderclasstb orderclasstb, int position) {
                holder.setText(R.id.itemMyBbXzTime, "创建时间:" + orderclasstb.getCreattime());
                holder.setText(R.id.classtimetv, "剩余课时:" + orderclasstb.getRemaclass());
                // Appending an empty string turns a null nickname into the text "null" instead of
                // passing null to setText.
                holder.setText(R.id.itemMyBbXzName, orderclasstb.getStudent().getNickname() + "");
                holder.setText(R.id.xiaochu,"总课时:" + orderclasstb.getClasshourall() + "，使用课时:" + orderclasstb.getUserclass());
                if (!StringUtil.isEmpty(orderclasstb.getStudent().getUserpic())) {
                    ImageView pim = holder.getView(R.id.userpicimg);
                    GlideUtils.getInstance().intoCircleImageView(GeneralUtil.getImagePath(orderclasstb.getStudent().getUserpic()), pim);
                } else {
                    // With no student picture, the placeholder follows the logged-in account's
                    // type: types 0, 2 and 3 each have their own image, and any other type gets
                    // R.mipmap.laoshi.
                    if (AWorldUtils.getUser().getType() == 0) {
                        GlideUtils.getInstance().intoCircleImageView(R.mipmap.youke, holder.getView(R.id.userpicimg));
                    } else if (AWorldUtils.getUser().getType() == 2) {
                        GlideUtils.getInstance().intoCircleImageView(R.mipmap.xiaoxue, holder.getView(R.id.userpicimg));
                    } else if (AWorldUtils.getUser().getType() == 3) {
                        GlideUtils.getInstance().intoCircleImageView(R.mipmap.gaozhong, holder.getView(R.id.userpicimg));
                    } else {
                        GlideUtils.getInstance().intoCircleImageView(R.mipmap.laoshi, holder.getView(R.id.userpicimg));
                    }
                }

                if (AWorldUtils.getUser().getType() == 1) {
                    holder.setVisible(R.id.xiugai_layout, true);
                } else {
                    holder.setVisible(R.id.xiugai_layout, false);
                }
                holder.setVisible(R.id.zuopin_layout, false);
                holder.setVisible(R.id.userinfo_layout, false);
                holder.setOnClickListener(R.id.xiugai_layout, v -> {
                    // The whole record travels as an extra, so Orderclasstb must be Serializable
                    // or Parcelable for putExtra to accept it.
                    startActivity(new Intent(getActivity(), KeshiUpdateActivity.class)
                            .putExtra("orderclasstb", orderclasstb)
                    );
                });

                holder.setOnClickListener(R.id.mingxi_layout, v -> {
                    // The detail screen gets only the student id, not the record itself.
                    startActivity(new Intent(getActivity(), KeshiinfoActivity.class)
                            .putExtra("studentid", orderclasstb.getStudentid())
                    );
                });

                holder.setOnClickListener(R.id.dadianh_layout, v -> {
                    // A missing phone number stops here with a toast, before any permission
                    // prompt.
                    if (StringUtil.isEmpty(orderclasstb.getStudent().getPhone())) {
                        toast("还没绑定手机号");
                        return;
                    }
                    SoulPermission.getInstance().checkAndRequestPermissions(
                            Permissions.build(android.Manifest.permission.CALL_PHONE),
                            new CheckRequestPermissionsListener() {
                                @Override
                                public void onAllPermissionOk(Permission[] allPermissions) {
                                    // ACTION_CALL dials at once instead of opening the dialer,
                                    // which is why CALL_PHONE is checked first.
                                    Intent intent = new Intent(Intent.ACTION_CALL);
                                    Uri data = Uri.parse("tel:" + orderclasstb.getStudent().getPhone());
                                    intent.setData(data);
                                    startActivity(intent);
                                }

                                @Override
                                public void onPermissionDenied(Permission[] refusedPermissions) {
                                    toast("请打开通话权限");
                                    // After a refusal the permission is asked for again through
                                    // ActivityCompat, with request code 1.
                                    ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.CALL_PHONE}, 1);
                                }
                            });
                });
            }
        }).setEmptyView();

        // A divider of height 1 is drawn between rows.
        publicRecycler.addItemDecoration(
                new LinearLayoutDividerItemDecoration.Builder()
                        .setDividerHeight(1)
                        .setDividerColor(Color.parseColor("#10ffffff"))
                        .build()
        );
        publicRecycler.setAdapter(adapter);
    }
}
