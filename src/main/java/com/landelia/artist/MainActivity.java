/*
 * Hosts the app's main screen: a seven-page ViewPager2 whose pages are switched only by a row of
 * bottom navigation items. On start it posts the app name to the app-info endpoint. A successful
 * reply stores two preferences, builds the pager and may show an update dialog. If no reply data
 * arrives, onFinish builds the pager instead. initViewPaper picks which bottom items are visible
 * from the stored "appshwoimg" flag and the logged-in user's type. Every tab change goes through
 * selectBottomItem, which moves the pager and highlights exactly one item; clicks, new intents and
 * GoWorkEven events all end there.
 */
package com.landelia.artist;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.feilong.horizontalporgressbar.HorProgressView;
import com.landelia.artist.base.BaseActivity;
import com.landelia.artist.base.BasePresenter;
import com.landelia.artist.bean.Appconfig;
import com.landelia.artist.even.AppExit;
import com.landelia.artist.even.GoWorkEven;
import com.landelia.artist.fragment.HomeFragment;
import com.landelia.artist.fragment.KeshiFragment;
import com.landelia.artist.fragment.MyFragment;
import com.landelia.artist.fragment.QiandaoFragment;
import com.landelia.artist.fragment.RenyuanFragment;
import com.landelia.artist.fragment.ShipinFragment;
import com.landelia.artist.fragment.ZuopinFragment;
import com.landelia.artist.network.BaseResponse;
import com.landelia.artist.network.Const;
import com.landelia.artist.network.JsonCallback;
import com.landelia.artist.utils.AWorldUtils;
import com.landelia.artist.utils.AnyLayerUtils;
import com.landelia.artist.utils.GeneralUtil;
import com.landelia.artist.utils.PreferenceUtils;
import com.landelia.artist.widget.NaviItem;
import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import per.goweii.anylayer.Layer;

import q.rorbin.badgeview.Badge;

public class MainActivity extends BaseActivity {



    /**
     * Fragment instances are held in fields so that createFragment returns the same object for a
     * position every time it is asked.
     */
    private MyFragment mMyFragment;
    @BindView(R.id.ni_kejian)
    NaviItem ni_kejian;
    @BindView(R.id.ni_my)
    NaviItem mNiMy;
    @BindView(R.id.ni_type)
    NaviItem mType;
    @BindView(R.id.ni_home)
    NaviItem mNiHome;

    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.mainCoordinator)
    LinearLayout mainCoordinator;


    private ZuopinFragment zuopinFragment;
    private ShipinFragment shipinFragment;
    private RenyuanFragment renyuanFragment;
    private KeshiFragment keshiFragment;
    private QiandaoFragment qiandaoFragment;
    private HomeFragment homeFragment;


    private Badge messageBadge;

    @BindView(R.id.mainPaper)
    ViewPager2 mainPaper;
    @BindView(R.id.ni_renyuan)
    NaviItem ni_renyuan;
    @BindView(R.id.ni_zuopin)
    NaviItem ni_zuopin;

    @BindView(R.id.ni_keshi)
    NaviItem ni_keshi;

    private boolean is_teenager=true;

    /**
     * Base-class setup hook; it starts the app-info request and leaves pager construction to that
     * request's callbacks.
     */
    @Override
    protected void initAllMembersView() {
        //布局延伸到状态栏下，状态栏使用深色图标
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // The pager is not built here: it waits until the request has stored "appshwoimg", which
        // initViewPaper reads.
        appVersionUpdate();
    }

    /**
     * Attaches the adapter and sets which bottom items are shown. It can be reached from both
     * onCodeSuccess and onFinish, and the adapter-null check in onFinish keeps it from running
     * twice.
     */
    private void initViewPaper() {

        ViewPagerAdapter adapter = new ViewPagerAdapter(this);

        // Swiping is disabled, so the page changes only through selectBottomItem.
        mainPaper.setUserInputEnabled(false);
        mainPaper.setAdapter(adapter);
        // A limit of 7 equals getItemCount, so all seven pages stay created once visited instead
        // of being destroyed when off screen.
        mainPaper.setOffscreenPageLimit(7);

        // -1 only highlights the home item; the pager already shows page 0 after setAdapter, so no
        // page move is needed.
        selectBottomItem(-1);
        // A stored value of 1 hides ni_zuopin; any other value, including the default 0 when
        // nothing is stored, shows it. The per-type branches below can override this.
        if(PreferenceUtils.getInt(context,"appshwoimg",0)==1){

            ni_zuopin.setVisibility(View.GONE);
        }else {

            ni_zuopin.setVisibility(View.VISIBLE);

        }
        mNiHome.setVisibility(View.VISIBLE);

        // Home, mType and mNiMy are shown for every matched type. A type outside 0 to 5 changes
        // nothing further here, so the remaining items keep their layout visibility and ni_zuopin
        // keeps the flag-based choice above.
        if (AWorldUtils.getUser().getType() == 0) {
            ni_renyuan.setVisibility(View.GONE);
            ni_kejian.setVisibility(View.GONE);
            ni_zuopin.setVisibility(View.GONE);

            mType.setVisibility(View.VISIBLE);
            ni_keshi.setVisibility(View.VISIBLE);
            mNiMy.setVisibility(View.VISIBLE);



        }else if (AWorldUtils.getUser().getType() == 1) {
            // Types 1 and 4 get the same set: ni_keshi and ni_renyuan shown, ni_kejian and
            // ni_zuopin hidden. Type 0 is the same except that ni_renyuan is hidden too.
            ni_kejian.setVisibility(View.GONE);
            ni_zuopin.setVisibility(View.GONE);

            mType.setVisibility(View.VISIBLE);
            ni_keshi.setVisibility(View.VISIBLE);
            mNiMy.setVisibility(View.VISIBLE);
            ni_renyuan.setVisibility(View.VISIBLE);
        } else if (AWorldUtils.getUser().getType() == 2) {
            ni_renyuan.setVisibility(View.GONE);
            ni_keshi.setVisibility(View.GONE);

            mType.setVisibility(View.VISIBLE);
            mNiMy.setVisibility(View.VISIBLE);
            ni_zuopin.setVisibility(PreferenceUtils.getInt(context,"appshwoimg",0)==1 ? View.GONE : View.VISIBLE);
            ni_kejian.setVisibility(View.VISIBLE);
        }else if(AWorldUtils.getUser().getType() == 3){
            ni_renyuan.setVisibility(View.GONE);
            ni_keshi.setVisibility(View.GONE);

            mType.setVisibility(View.VISIBLE);
            mNiMy.setVisibility(View.VISIBLE);
            ni_zuopin.setVisibility(PreferenceUtils.getInt(context,"appshwoimg",0)==1 ? View.GONE : View.VISIBLE);
            ni_kejian.setVisibility(View.VISIBLE);
        }

       else if(AWorldUtils.getUser().getType() == 4){
            ni_kejian.setVisibility(View.GONE);
            ni_zuopin.setVisibility(View.GONE);

            mType.setVisibility(View.VISIBLE);
            ni_keshi.setVisibility(View.VISIBLE);
            mNiMy.setVisibility(View.VISIBLE);
            ni_renyuan.setVisibility(View.VISIBLE);



        }  else if(AWorldUtils.getUser().getType() == 5){
           ni_renyuan.setVisibility(View.GONE);
           ni_keshi.setVisibility(View.GONE);

           mType.setVisibility(View.VISIBLE);
           mNiMy.setVisibility(View.VISIBLE);
           ni_zuopin.setVisibility(PreferenceUtils.getInt(context,"appshwoimg",0)==1 ? View.GONE : View.VISIBLE);
           ni_kejian.setVisibility(View.VISIBLE);
       }



    }

    /**
     * Positions 0 to 6 match the adapter's page order and the order of items in onClicked. Each
     * case starts exactly one item and cancels the other six, so only one item is highlighted at a
     * time. A value not in -1 to 6 does nothing.
     */
    private void selectBottomItem(int position) {
        switch (position) {
            case -1:

                mNiHome.startActive();
                mType.cancelActive();


                ni_keshi.cancelActive();
                ni_renyuan.cancelActive();

                ni_kejian.cancelActive();
                ni_zuopin.cancelActive();
                mNiMy.cancelActive();
                break;
            case 0:

                // false jumps straight to the page without a scroll animation through the pages in
                // between.
                mainPaper.setCurrentItem(0, false);
                mNiHome.startActive();
                mType.cancelActive();


                ni_keshi.cancelActive();
                ni_renyuan.cancelActive();

                ni_kejian.cancelActive();
                ni_zuopin.cancelActive();
                mNiMy.cancelActive();
                break;
            case 1:

                mainPaper.setCurrentItem(1, false);
                mNiHome.cancelActive();
                mType.startActive();


                ni_keshi.cancelActive();
                ni_renyuan.cancelActive();

                ni_kejian.cancelActive();
                ni_zuopin.cancelActive();
                mNiMy.cancelActive();
                break;

            case 2:
                mainPaper.setCurrentItem(2, false);
                mNiHome.cancelActive();
                mType.cancelActive();

                ni_keshi.startActive();
                ni_renyuan.cancelActive();

                ni_kejian.cancelActive();
                ni_zuopin.cancelActive();
                mNiMy.cancelActive();
                break;

            case 3:
                mainPaper.setCurrentItem(3, false);
                mNiHome.cancelActive();
                mType.cancelActive();

                ni_keshi.cancelActive();
                ni_renyuan.startActive();

                ni_kejian.cancelActive();
                ni_zuopin.cancelActive();
                mNiMy.cancelActive();
                break;
            case 4:
                mainPaper.setCurrentItem(4, false);
                mNiHome.cancelActive();
                mType.cancelActive();

                ni_keshi.cancelActive();
                ni_renyuan.cancelActive();

                ni_kejian.startActive();
                ni_zuopin.cancelActive();
                mNiMy.cancelActive();
                break;
            case 5:
                mainPaper.setCurrentItem(5, false);
                mNiHome.cancelActive();
                mType.cancelActive();

                ni_keshi.cancelActive();
                ni_renyuan.cancelActive();

                ni_kejian.cancelActive();
                ni_zuopin.startActive();
                mNiMy.cancelActive();
                break;

            case 6:
                mainPaper.setCurrentItem(6, false);
                mNiHome.cancelActive();
                mType.cancelActive();

                ni_keshi.cancelActive();
                ni_renyuan.cancelActive();

                ni_kejian.cancelActive();
                ni_zuopin.cancelActive();
                mNiMy.startActive();
                break;
        }
    }



    /**
     * Maps each bottom item's view id to its pager position. A hidden item receives no taps, so
     * its page cannot be reached from here.
     */
    @OnClick({R.id.ni_home, R.id.ni_type,R.id.ni_keshi,R.id.ni_renyuan,R.id.ni_kejian,R.id.ni_zuopin,R.id.ni_my})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.ni_home:
                selectBottomItem(0);
                break;
            case R.id.ni_type:
                selectBottomItem(1);
                break;
            case R.id.ni_keshi:
                selectBottomItem(2);
                break;
            case R.id.ni_renyuan:
                selectBottomItem(3);
                break;
            case R.id.ni_kejian:
                selectBottomItem(4);
                break;
            case R.id.ni_zuopin:
                selectBottomItem(5);
                break;
            case R.id.ni_my:
                selectBottomItem(6);
                break;
        }

    }



    @Override
    protected int provideContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected String provideTitle() {
        return null;
    }

    @Override
    protected String provideButton() {
        return null;
    }

    /**
     * Whenever the activity is brought back with a new intent, it returns to the first page.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        selectBottomItem(0);
    }
    /**
     * Builds pages on demand for ViewPager2. It reuses the activity's cached fragment fields, so a
     * position asked for again gets the same fragment object.
     */
    public class ViewPagerAdapter extends FragmentStateAdapter {


        public ViewPagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public Fragment createFragment(int position) {
            // Position 0 is the home page, 1 to 5 match the order used in selectBottomItem, and 6
            // is mMyFragment.
            switch (position) {
                case 0:
                    if (homeFragment == null) {
                        homeFragment = new HomeFragment();
                    }



                    return homeFragment;
                case 1:
                    if (qiandaoFragment == null) {
                        qiandaoFragment = new QiandaoFragment();
                    }

                    return qiandaoFragment;
                case 2:
                    if (keshiFragment == null) {
                        keshiFragment = new KeshiFragment();
                    }
                    return keshiFragment;
                case 3:
                    if (renyuanFragment == null) {
                        renyuanFragment = new RenyuanFragment();
                    }
                    return renyuanFragment;
                case 4:
                    if (shipinFragment == null) {
                        shipinFragment = new ShipinFragment();
                    }
                    return shipinFragment;
                case 5:
                    if (zuopinFragment == null) {
                        zuopinFragment = new ZuopinFragment();
                    }
                    return zuopinFragment;
                case 6:
                    if (mMyFragment == null) {
                        mMyFragment = new MyFragment();
                    }
                    return mMyFragment;
                // Not reached while getItemCount returns 7, because positions 0 to 6 are all
                // covered above.
                default:
                    return null;
            }
        }

        @Override
        public int getItemCount() {
            // Must stay equal to the number of cases in createFragment and to the largest position
            // passed to selectBottomItem plus one.
            return 7;
        }

    }

    /**
     * Time in milliseconds of the last back press that showed the toast. It starts at 0, so the
     * first back press is always outside the window.
     */
    private long mExitTime;

    /**
     * Back is handled here and never reaches the default handling. The first press shows a toast;
     * a second press within 2000 ms finishes the activity. Example: a press at 10000 sets
     * mExitTime to 10000, and a press at 11500 gives a difference of 1500, which is not over 2000,
     * so finish() runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                toast("再按一次进入后台");
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(String event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jumpfenlei(String event) {

    }



    /**
     * A GoWorkEven posted on the event bus, delivered on the main thread, sends the screen back to
     * the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goRenWu(GoWorkEven even) {
        selectBottomItem(0);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AppExit(AppExit event) {



    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }



    /**
     * Posts the app name, encrypted by GeneralUtil.encryptParams into the single "parameter"
     * field, to the app-info URL. The request is tagged with this activity. The reply drives the
     * tab setup and the optional update prompt.
     */
    private void appVersionUpdate() {

        // baseMap is shared state from the base class, so it is cleared first to keep keys from
        // earlier requests out of this one.
        baseMap.clear();
        baseMap.put("appName", getResources().getString(R.string.app_name));
        OkGo.<BaseResponse<Appconfig>>post(Const.Url.getAppInfo)
                .params("parameter", GeneralUtil.encryptParams(baseMap)).tag(this)
                .execute(new JsonCallback<BaseResponse<Appconfig>>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onCodeSuccess(BaseResponse<Appconfig> response) {
                        // With null data nothing is stored and no pager is built here; onFinish
                        // then finds the adapter still null and builds it.
                        if (response.data != null) {
                            // Stored before initViewPaper so that the visibility checks read this
                            // reply's value rather than an earlier one.
                            PreferenceUtils.putInt(context,"appshwoimg",response.data.getAppshowimg());
                            PreferenceUtils.putString(context,"glphone",response.data.getPhone());
                            initViewPaper();
                            // Versions are compared by removing the dots and reading the digits as
                            // one number. Example: a current "1.2.3" becomes 123 and a server
                            // "1.3.0" becomes 130, so 130 > 123 and the dialog is shown.
                            String app_name_version = AppUtils.getAppVersionName().replace(".", "");
                            String newappver = response.data.getAndroidname().replace(".", "");

                            // A comparison is made only when both stripped strings have exactly
                            // three characters; "1.10.0" becomes "1100" and skips the check
                            // entirely.
                            if (app_name_version.length() == 3 && newappver.length() == 3) {
                                // A three-character string that is not all digits, such as "12a",
                                // makes parseInt throw; the catch below prints the trace and no
                                // dialog is shown.
                                try {
                                    int appver = Integer.parseInt(app_name_version);
                                    int newver = Integer.parseInt(newappver);
                                    if (newver > appver) {
                                        // Inflates the update dialog layout and wires its views in
                                        // onBind. The yes and no actions both act on this same
                                        // layer.
                                        AnyLayerUtils.showBindCenterAnyLayer(context, R.layout.ui_dialog_update, false, new AnyLayerUtils.BindListener() {
                                            @Override
                                            public void onBind(Layer layer) {
                                                TextView noView = layer.getView(R.id.basic_ui_tv_dialog_update_no);
                                                View gengxin = layer.getView(R.id.gengxinlayout);
                                                View xiazailayout = layer.getView(R.id.xiazailayout);
                                                TextView baifenshu = layer.getView(R.id.baifenshu);
                                                HorProgressView progressBar = layer.getView(R.id.progressBar1);



                                                // When getAndroidforce is 1, the dismiss button is
                                                // made invisible, so the only action left on the
                                                // dialog is updating.
                                                noView.setVisibility(response.data.getAndroidforce() == 1 ? View.INVISIBLE : View.VISIBLE);
                                                TextView versionNameView = layer.getView(R.id.basic_ui_tv_dialog_update_version_name);



                                                versionNameView.setText("发现新版本V" + response.data.getAndroidname());

                                                View yesView = layer.getView(R.id.basic_ui_tv_dialog_update_yes);
                                                yesView.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                        // A url type of 0 downloads inside the app: the
                                                        // dialog swaps its buttons for the progress layout,
                                                        // and downloadFile fills the progress bar and
                                                        // percent text. Any other value hands the URL to the
                                                        // system.
                                                        if (response.data.getAndroidurltype() == 0) {
                                                            gengxin.setVisibility(View.GONE);
                                                            xiazailayout.setVisibility(View.VISIBLE);
                                                            String path = customLocalStoragePath(getResources().getString(R.string.app_name));
                                                            downloadFile(layer, progressBar,baifenshu, MainActivity.this, response.data.getAndroidfileurl(), response.data.getAndroidurl(), path, response.data.getAndroidfileurl());
                                                        } else {
                                                            // An ACTION_VIEW intent for the server URL lets the
                                                            // system open it, for example in a browser.
                                                            Intent intent = new Intent();
                                                            intent.setAction(Intent.ACTION_VIEW);
                                                            intent.setData(Uri.parse(response.data.getAndroidurl()));
                                                            context.startActivity(intent);
                                                        }
                                                    }
                                                });
                                                View cancelView = layer.getView(R.id.basic_ui_tv_dialog_update_no);
                                                cancelView.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // basic_ui_tv_dialog_update_no is the same view
                                                        // fetched as noView above, so it cannot be tapped
                                                        // while it is invisible for a forced update.
                                                        layer.dismiss();
                                                    }
                                                });
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    // Runs after the request ends, whether or not it succeeded. A null adapter
                    // means onCodeSuccess never reached initViewPaper, so the tabs are built here
                    // with whatever "appshwoimg" value is already stored.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Without the config (a failed request or no data) the tabs are still set up.
                        if (mainPaper.getAdapter() == null) {
                            initViewPaper();
                        }
                    }
                });
    }

}
