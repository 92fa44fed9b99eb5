/*
 * Shows a paged, pull-to-refresh list of users of one type, taken from the intent extra "type".
 * onResume, pull-to-refresh and load-more each set page and call getList. getList posts the
 * encrypted paging parameters, and its callback either replaces or appends to beanList, the list
 * the adapter shares and draws from. Each row shows contact details, an avatar and action areas
 * that open other screens or place a phone call. A logged-in user of type 1 also gets an add
 * button and a row entry for editing users.
 */
package com.landelia.artist.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.landelia.artist.R;
import com.landelia.artist.activity.zuopin.UserZuopinListActivity;
import com.landelia.artist.adapter.EmptyAdapter;
import com.landelia.artist.base.BaseActivity;
import com.landelia.artist.base.BasePresenter;
import com.landelia.artist.bean.ListdataModel;
import com.landelia.artist.bean.User;
import com.landelia.artist.network.BaseResponse;
import com.landelia.artist.network.Const;
import com.landelia.artist.network.JsonCallback;
import com.landelia.artist.utils.AWorldUtils;
import com.landelia.artist.utils.GeneralUtil;
import com.landelia.artist.utils.GlideUtils;
import com.landelia.artist.utils.PreferenceUtils;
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

import org.greenrobot.eventbus.EventBus;

public class RenyuanGlActivity extends BaseActivity {
    @BindView(R.id.publicRecycler)
    RecyclerView publicRecycler;
    @BindView(R.id.publicRefresh)
    SmartRefreshLayout publicRefresh;

    /**
     * Backed by beanList, so the callback changes rows by mutating that list and then calling
     * notifyDataSetChanged.
     */
    private EmptyAdapter<User> adapter;
    /**
     * One-based page number that getList sends. Load-more raises it before the request, and
     * onError lowers it again for any page above 1.
     */
    private int page = 1;
    private List<User> beanList = new ArrayList<>();

    /**
     * User type this screen lists, copied from the intent in initAllMembersView and sent with
     * every request. It also picks the title, add-screen type and row visibility.
     */
    int type = 0;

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
        // Types 0, 2, 3 and 4 have their own titles; any other value, including 1 and 5, gets the
        // last one.
        if (type == 0) {
            return "游客管理";
        } else if (type == 2) {
            return "幼儿管理";
        } else if (type == 3) {
            return "高中生管理";
        } else if (type == 4) {
            return "老师管理";
        } else {
            return "初级会员管理";
        }
    }

    @Override
    protected void initAllMembersView() {
        type = getIntent().getIntExtra("type", 0);
        initAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 each time the screen returns, so a user added in UserAddActivity,
        // which finishes on code 200, shows up here.
        page = 1;
        getList();
    }

    @Override
    protected String provideButton() {

        // Only a logged-in user of type 1 gets a button label; others get an empty string.
        if (AWorldUtils.getUser().getType() == 1) {
            return "新增人员";

        }
        return "";
    }

    @Override
    protected View.OnClickListener moreClickListener() {
        // Passes this screen's type on, so the new user is created with the type being listed.
        return view -> startActivity(new Intent(this, UserAddActivity.class).putExtra("type", type));
    }

    public void getList() {
        // baseMap is shared through the base class, so it is cleared first to keep keys from other
        // requests out of this one.
        baseMap.clear();
        baseMap.put("type", type);
        baseMap.put("pageNum", page);
        baseMap.put("pageSize", Const.PAGE_SIZE_100);
        // All three values travel inside a single encrypted "parameter" field, and the request is
        // tagged with this activity.
        OkGo.<BaseResponse<ListdataModel<User>>>post(Const.Url.selectuserbytype).tag(this).params("parameter", GeneralUtil.encryptParams(baseMap)).execute(new JsonCallback<BaseResponse<ListdataModel<User>>>() {
            @Override
            public void onCodeSuccess(BaseResponse<ListdataModel<User>> response) {
                if (page == 1) {
                    // An empty first page stops load-more, and a first page with rows starts it again.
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
                    // Paging ends when the loaded count equals totalrows or no data comes back;
                    // with pageSize 100 and 250 rows, pages 1 to 3 give 100, 200, 250, and page 4
                    // only toasts. page stays incremented after that toast.
                    if (response.data == null || beanList.size() == response.data.getTotalrows()) {
                        toast("没有更多数据");
                    } else {
                        beanList.addAll(response.data.getArrayList());
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Response<BaseResponse<ListdataModel<User>>> response) {
                super.onError(response);
                // A failed load-more gives its page back, so the next pull asks for it again.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // publicRefresh is set to null by the binding's unbind, so a response that arrives
                // after that skips this block.
                if (publicRefresh != null) {
                    // Both spinners are ended because either a refresh or a load-more may be the
                    // request that just finished.
                    publicRefresh.finishRefresh();
                    publicRefresh.finishLoadMore();
                }

            }
        });
    }

    private void initAdapter() {
        publicRefresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getList();
            // Each pull-to-refresh, but not onResume, also posts this string event on the default
            // EventBus.
            EventBus.getDefault().post("updatetuangouzhinfo");

        });
        //上拉加载
        publicRefresh.setOnLoadMoreListener(refreshLayout -> {
            // The page is raised before the request, and onError undoes it if the load fails.
            page++;
            getList();

        });

        adapter = new EmptyAdapter<User>(this, R.layout.item_keshi, beanList) {
            @Override
            protected void convert(ViewHolder holder, User user, int position) {
                // Phone and WeChat number are joined into one line. Null fields go through string
                // concatenation, so nothing throws here.
                holder.setText(R.id.itemMyBbXzTime, "电话：" + user.getPhone() + "微信号：" + user.getWxnumbser());
                holder.getView(R.id.classtimetv).setVisibility(View.GONE);
                holder.setText(R.id.itemMyBbXzName, "" + user.getNickname());
                holder.setText(R.id.xiaochu, "性别：" + user.getSex() + ",年龄：" + user.getAge() + "岁");
                // A stored picture is loaded through getImagePath. Without one, the avatar falls
                // back on the user's own type: 0, 2, 3 and 5 each have an image, and any other
                // type, such as 1 or 4, gets the last one.
                if (!StringUtil.isEmpty(user.getUserpic())) {
                    ImageView userImageView = holder.getView(R.id.userpicimg);
                    GlideUtils.getInstance().intoCircleImageView(GeneralUtil.getImagePath(user.getUserpic()), userImageView);
                } else {
                    if (user.getType() == 0) {
                        GlideUtils.getInstance().intoCircleImageView(R.mipmap.youke, holder.getView(R.id.userpicimg));
                    } else if (user.getType() == 2) {
                        GlideUtils.getInstance().intoCircleImageView(R.mipmap.xiaoxue, holder.getView(R.id.userpicimg));
                    } else if (user.getType() == 3) {
                        GlideUtils.getInstance().intoCircleImageView(R.mipmap.gaozhong, holder.getView(R.id.userpicimg));
                    } else if (user.getType() == 5) {
                        GlideUtils.getInstance().intoCircleImageView(R.mipmap.chujihuiyuantou, holder.getView(R.id.userpicimg));
                    } else {
                        GlideUtils.getInstance().intoCircleImageView(R.mipmap.laoshi, holder.getView(R.id.userpicimg));
                    }

                }
                // The edit entry is shown only when the logged-in user is type 1. It is set on
                // every bind, so recycled rows never keep the wrong state.
                if (AWorldUtils.getUser().getType() == 1) {
                    holder.setVisible(R.id.userinfo_layout, true);
                } else {
                    holder.setVisible(R.id.userinfo_layout, false);
                }

                holder.setVisible(R.id.xiugai_layout, false);

                // When the "appshwoimg" preference is 1, the works entry is hidden. Otherwise it
                // is shown only on the type 2 screen, and for other types it keeps the visibility
                // it had.
                if (PreferenceUtils.getInt(RenyuanGlActivity.this.context, "appshwoimg", 0) == 1) {
                    holder.setVisible(R.id.zuopin_layout, false);
                } else {
                    if (type == 2) {
                        holder.setVisible(R.id.zuopin_layout, true);
                    }
                }
                // The detail entry is hidden on the type 4 screen and left as it is on the others.
                if (type == 4) {
                    holder.setVisible(R.id.mingxi_layout, false);
                }

                holder.setOnClickListener(R.id.mingxi_layout, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Opens the detail screen with this row's user id as "studentid".
                        startActivity(new Intent(RenyuanGlActivity.this, KeshiinfoActivity.class).putExtra("studentid", user.getId()));

                    }
                });

                // The whole User goes along as an extra, so UserUpdateActivity gets this row's
                // data directly.
                holder.setOnClickListener(R.id.userinfo_layout, v -> startActivity(new Intent(RenyuanGlActivity.this, UserUpdateActivity.class).putExtra("user", user)));
                holder.setOnClickListener(R.id.zuopin_layout, v -> startActivity(new Intent(RenyuanGlActivity.this, UserZuopinListActivity.class).putExtra("student", user)));
                holder.setOnClickListener(R.id.dadianh_layout, v -> {
                    // A user with no phone number gets a toast and no permission prompt.
                    if (StringUtil.isEmpty(user.getPhone())) {
                        toast("还没绑定手机号");
                        return;
                    }
                    // CALL_PHONE is checked and requested first; only when it is granted does
                    // ACTION_CALL dial the row's number.
                    SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(Manifest.permission.CALL_PHONE), new CheckRequestPermissionsListener() {
                        @Override
                        public void onAllPermissionOk(Permission[] allPermissions) {
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            Uri data = Uri.parse("tel:" + user.getPhone());
                            intent.setData(data);
                            startActivity(intent);
                        }

                        @Override
                        public void onPermissionDenied(Permission[] refusedPermissions) {
                            toast("请打开通话权限");
                            // After a denial the permission is asked for again with request code
                            // 1; the call itself is not retried here.
                            ActivityCompat.requestPermissions(RenyuanGlActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                        }
                    });
                });
            }
        };
        // The empty view is set up before the adapter is attached to the RecyclerView.
        adapter.setEmptyView();
        RecyclerView.ItemDecoration itemDecoration = new LinearLayoutDividerItemDecoration.Builder()
                .setDividerHeight(1)
                .setDividerColor(Color.parseColor("#10ffffff")).build();

        publicRecycler.addItemDecoration(itemDecoration);
        publicRecycler.setAdapter(adapter);


    }


}
