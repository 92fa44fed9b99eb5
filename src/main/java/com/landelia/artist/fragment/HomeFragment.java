/*
 * Shows the home screen: one POST to the home-data endpoint fills a banner, a lead text and a
 * block of generated images and title/content pairs. findViewByViewId must run first, because it
 * binds the banner, the text view and the container, and installs the banner adapter that the
 * callback relies on when it calls setData. The callback clears the container before adding views,
 * so a repeat load replaces the content instead of stacking it. The request is tagged with the
 * fragment, so OkGo can find it by that tag.
 */
package com.landelia.artist.fragment;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.landelia.artist.R;
import com.landelia.artist.base.BaseFragment;
import com.landelia.artist.bean.Homeinfodata;
import com.landelia.artist.network.BaseResponse;
import com.landelia.artist.network.Const;
import com.landelia.artist.network.JsonCallback;
import com.landelia.artist.presenter.ShopMainPresenter;
import com.landelia.artist.utils.GeneralUtil;
import com.landelia.artist.utils.GlideUtils;
import com.lzy.okgo.OkGo;

/**
 * Holds the views bound in findViewByViewId and the last reply in homeinfodata, which each
 * successful callback overwrites.
 */
public class HomeFragment extends BaseFragment<ShopMainPresenter> {
    private BGABanner bgaBanner;
    Homeinfodata homeinfodata;
    TextView coutent1;
    LinearLayout homeinfolayout;

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_homeye;
    }

    @Override
    protected String provideTitle() {
        return "三人行画室";
    }

    @Override
    protected void findViewByViewId(View parentView) {
        bgaBanner = parentView.findViewById(R.id.bga_banner);
        coutent1 = parentView.findViewById(R.id.coutent1);
        homeinfolayout = parentView.findViewById(R.id.homeinfolayout);
        // Each banner page is an ImageView; the adapter turns the item's imageurl into a full path
        // with GeneralUtil.getImagePath and loads it through Glide, so setData only has to pass
        // the bean list.
        bgaBanner.setAdapter((BGABanner.Adapter<ImageView, Homeinfodata.BannertbListBean>) (banner, itemView, model, position) -> GlideUtils.getInstance().intoImageView(GeneralUtil.getImagePath(model.getImageurl()), itemView));
    }

    @Override
    public ShopMainPresenter createPresenter() {
        return new ShopMainPresenter();
    }

    @Override
    protected void initAllMembersView() {
        OkGo.<BaseResponse<Homeinfodata>>post(Const.Url.gethomedatapage).tag(this)
                .execute(new JsonCallback<BaseResponse<Homeinfodata>>() {
                    @Override
                    public void onCodeSuccess(BaseResponse<Homeinfodata> response) {
                        // Only code 200 with non-null data updates the screen; any other reply
                        // leaves the earlier content in place.
                        if (response.code == 200) {
                            homeinfodata = response.data;
                            if (homeinfodata == null) {
                                return;
                            }
                            bgaBanner.setData(homeinfodata.getBannertbList(), null);
                            // The first copy entry fills the fixed text view, and entries from
                            // index 1 on are built by the second loop, e.g. a list of 3 gives one
                            // lead text and two title/content pairs.
                            coutent1.setText(homeinfodata.getHomewenanList().get(0).getContent());
                            homeinfolayout.removeAllViews();
                            // One LayoutParams object is shared by every view added below: full
                            // width, height wrapping content. setMargins changes it in place, so
                            // all of these views carry the same 10-pixel margins.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            for (int i = 0; i < homeinfodata.getHomeimgtbList().size(); i++) {
                                ImageView homeinfoimg = new ImageView(getActivity());
                                homeinfoimg.setLayoutParams(params);
                                params.setMargins(10, 10, 10, 10);
                                //设置图片的填充方式，响应图片控件的大小；
                                homeinfoimg.setScaleType(ImageView.ScaleType.FIT_XY);
                                // Adjusting view bounds with a wrap-content height lets each image
                                // take the height that matches its aspect ratio at full width.
                                homeinfoimg.setAdjustViewBounds(true);
                                GlideUtils.getInstance().intoImageView(GeneralUtil.getImagePath(homeinfodata.getHomeimgtbList().get(i).getImageurl()), homeinfoimg);
                                homeinfolayout.addView(homeinfoimg);
                            }
                            for (int x = 1; x < homeinfodata.getHomewenanList().size(); x++) {
                                params.setMargins(10, 10, 10, 10);
                                TextView titleTextview = new TextView(getActivity());
                                titleTextview.setText(homeinfodata.getHomewenanList().get(x).getTitle());
                                titleTextview.setTypeface(null, Typeface.BOLD);
                                titleTextview.setTextColor(getResources().getColor(R.color.text_surface));
                                titleTextview.setLayoutParams(params);
                                titleTextview.setGravity(Gravity.CENTER);
                                TextView coutentextview = new TextView(getActivity());
                                coutentextview.setText(homeinfodata.getHomewenanList().get(x).getContent());
                                coutentextview.setTextColor(getResources().getColor(R.color.text_second));
                                coutentextview.setLayoutParams(params);
                                // Each title is added right before its content, so the pairs
                                // appear in list order.
                                homeinfolayout.addView(titleTextview);
                                homeinfolayout.addView(coutentextview);
                            }
                        }
                    }


                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });


    }
}
