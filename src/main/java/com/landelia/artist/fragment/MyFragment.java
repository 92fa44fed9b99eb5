/*
 * Builds the profile-and-settings screen. findViewByViewId looks up the header views and settings
 * rows and attaches a click handler to each. onResume asks the server for the current user every
 * time the screen returns and refreshes the name, account line and avatar. The user object kept in
 * AWorldUtils is shared state: onResume overwrites it from the response, and the row handlers read
 * it back when they pass the user or its id to other screens. baseBundle, inherited from
 * BaseFragment, is reused by the three web page rows.
 */
package com.landelia.artist.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.landelia.artist.R;
import com.landelia.artist.activity.ChangePwdActivity;
import com.landelia.artist.activity.KeshiinfoActivity;
import com.landelia.artist.activity.LoginActivity;
import com.landelia.artist.activity.UseroneUpdateActivity;
import com.landelia.artist.activity.WebViewActivity;
import com.landelia.artist.activity.ZhuxiaoActivity;
import com.landelia.artist.base.BaseFragment;
import com.landelia.artist.bean.User;
import com.landelia.artist.network.BaseResponse;
import com.landelia.artist.network.Const;
import com.landelia.artist.network.JsonCallback;
import com.landelia.artist.presenter.ShopMainPresenter;
import com.landelia.artist.utils.AWorldUtils;
import com.landelia.artist.utils.AnyLayerUtils;
import com.landelia.artist.utils.GeneralUtil;
import com.landelia.artist.utils.GlideUtils;
import com.landelia.artist.utils.StringUtil;
import com.landelia.artist.widget.MyItemView;
import com.lzy.okgo.OkGo;

public class MyFragment extends BaseFragment {

    /**
     * Header views, filled by findViewByViewId and written only from the user-info response in
     * onResume.
     */
    ImageView iv_headPic;//头像
    TextView tv_nickname;//用户昵称
    TextView tv_username;//账号/手机号

    /**
     * Settings rows whose right-hand status text shows the cache size and the app version;
     * findViewByViewId also looks them up by id.
     */
    @BindView(R.id.mit_clear)
    MyItemView mMitClear;
    @BindView(R.id.settingItemUpdate)
    MyItemView settingItemUpdate;


    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_mys;
    }

    @Override
    protected String provideTitle() {
        return null;
    }

    @Override
    protected void initAllMembersView() {

    }

    @Override
    public ShopMainPresenter createPresenter() {
        return new ShopMainPresenter();
    }

    @Override
    protected void findViewByViewId(View view) {
        iv_headPic = view.findViewById(R.id.iv_headPic);
        tv_nickname = view.findViewById(R.id.tv_nickname);
        tv_username = view.findViewById(R.id.tv_username);
        mMitClear = view.findViewById(R.id.mit_clear);
        settingItemUpdate = view.findViewById(R.id.settingItemUpdate);
        // Both status texts are filled once when the view is built. Any exception here, such as
        // getActivity() returning null, is only printed, and the rows stay as laid out.
        try {
            settingItemUpdate.setStatus("v" + AppUtils.getAppVersionName());
            mMitClear.setStatus(FileUtils.getSize(getActivity().getCacheDir()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        view.findViewById(R.id.mit_pwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ChangePwdActivity.class));
            }
        });


        //注销
        view.findViewById(R.id.settingZx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ZhuxiaoActivity.class));
            }
        });
        // Opens the detail screen for the logged-in user, passing the id as "studentid". The row
        // is made visible only for type 2 users, at the end of this method.
        view.findViewById(R.id.keshixiangq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), KeshiinfoActivity.class).putExtra("studentid", AWorldUtils.getUser().getId()));
            }
        });


        // The three web page rows share baseBundle, so each one clears it first, then sets its own
        // url and title before handing it to WebViewActivity as extras.
        view.findViewById(R.id.miv_yinsi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseBundle.clear();
                baseBundle.putString("url", "http://app.example/gwhtml/Tongyong_privacy_policy.html");
                baseBundle.putString("title", "隐私政策");
                startActivity(new Intent(getActivity(), WebViewActivity.class).putExtras(baseBundle));

            }
        });
        view.findViewById(R.id.miv_advice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseBundle.clear();
                baseBundle.putString("url", "http://app.example/gwhtml/yijian.html");
                baseBundle.putString("title", "意见反馈");
                startActivity(new Intent(getActivity(), WebViewActivity.class).putExtras(baseBundle));


            }
        });
        view.findViewById(R.id.miv_xieyi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseBundle.clear();
                baseBundle.putString("url", "http://app.example/gwhtml/ljb_user_agreement.html");
                baseBundle.putString("title", "用户协议");
                startActivity(new Intent(getActivity(), WebViewActivity.class).putExtras(baseBundle));

            }
        });


        //退出登录
        view.findViewById(R.id.tv_quit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens until the confirm callback runs. Stored user info is cleared and
                // every open activity is finished before the login screen is started, so the login
                // screen is not among those finished. The common OkGo headers are cleared too, so
                // later requests go out without the headers set before.
                AnyLayerUtils.showSystemAnyLayer(getActivity(), "确定退出吗？", "", (layer, dialogView) -> {
                    layer.dismiss();
                    AWorldUtils.cleanUserInfo(getActivity());//清空本地保存的用户信息

                    ActivityUtils.finishAllActivities();//结束所有acitvity


                    OkGo.getInstance().getCommonHeaders().clear();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                });
            }
        });

        view.findViewById(R.id.mit_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the user confirms, the whole cache directory is emptied and its size read
                // again, so the status text shows what is left. The success toast is shown before
                // the delete runs.
                AnyLayerUtils.showSystemAnyLayer(getActivity(), "确定要清除缓存？", "", (layer, dialogView) -> {
                    layer.dismiss();
                    toast("清除成功");
                    FileUtils.deleteAllInDir(getActivity().getCacheDir());
                    mMitClear.setStatus(FileUtils.getSize(getActivity().getCacheDir()));
                });
            }
        });
        //编辑
        view.findViewById(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), UseroneUpdateActivity.class).putExtra("user", AWorldUtils.getUser()));
            }
        });

        // Only type 2 makes the keshixiangq row visible. This code never hides it, so other types
        // keep whatever visibility the layout gives it.
        if (AWorldUtils.getUser().getType() == 2) {//幼儿生
            view.findViewById(R.id.keshixiangq).setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume and is tagged with this fragment. Only a response with code 200
        // updates anything; any other code leaves the header as it was.
        OkGo.<BaseResponse<User>>post(Const.Url.getuserinfo).tag(this)
                .execute(new JsonCallback<BaseResponse<User>>() {
                    @Override
                    public void onCodeSuccess(BaseResponse<User> userBaseResponse) {
                        if (userBaseResponse.code == 200) {
                            // The fresh user is stored first, so the row handlers and the avatar
                            // choice below read this response's data.
                            AWorldUtils.setUser(userBaseResponse.data);

                            // Maps the type code to a role label. Every branch assigns it, and any
                            // code not listed, including 4, gets the teacher label. Example:
                            // nickname "abc" with type 3 becomes "abc(高中生)".
                            String kemus = "游客";
                            if (userBaseResponse.data.getType() == 0) {
                                kemus = "游客";
                            } else if (userBaseResponse.data.getType() == 1) {
                                kemus = "管理员";
                            } else if (userBaseResponse.data.getType() == 2) {
                                kemus = "幼儿生";
                            } else if (userBaseResponse.data.getType() == 3) {
                                kemus = "高中生";
                            } else if (userBaseResponse.data.getType() == 5) {
                                kemus = "初级会员";
                            } else {
                                kemus = "老师";
                            }

                            tv_nickname.setText(userBaseResponse.data.getNickname() + "(" + kemus + ")");
                            tv_username.setText("账号：" + userBaseResponse.data.getPhone());

                            // A non-empty userpic is loaded as a circle through
                            // GeneralUtil.getImagePath. Otherwise a default image is chosen by
                            // type, read back through AWorldUtils.getUser(), which was just set
                            // from this response. Type 5 is drawn as a circle and the rest
                            // rounded; types 1, 4 and any other unlisted code share the laoshi
                            // image.
                            if (!StringUtil.isEmpty(userBaseResponse.data.getUserpic())) {
                                GlideUtils.getInstance().intoCircleImageView(GeneralUtil.getImagePath(userBaseResponse.data.getUserpic()), iv_headPic);
                            } else if (AWorldUtils.getUser().getType() == 0) {
                                GlideUtils.getInstance().intoRoundImageView(R.mipmap.youke, iv_headPic);
                            } else if (AWorldUtils.getUser().getType() == 2) {
                                GlideUtils.getInstance().intoRoundImageView(R.mipmap.xiaoxue, iv_headPic);
                            } else if (AWorldUtils.getUser().getType() == 3) {
                                GlideUtils.getInstance().intoRoundImageView(R.mipmap.gaozhong, iv_headPic);
                            } else if (AWorldUtils.getUser().getType() == 5) {
                                GlideUtils.getInstance().intoCircleImageView(R.mipmap.chujihuiyuantou, iv_headPic);
                            } else {
                                GlideUtils.getInstance().intoRoundImageView(R.mipmap.laoshi, iv_headPic);
                            }

                        }
                    }

                });


    }

}
