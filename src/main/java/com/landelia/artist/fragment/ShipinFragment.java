/*
 * Supplies only a layout, the title "课件列表" and a ShopMainPresenter to BaseFragment; no views are
 * looked up, no listeners attached and no data loaded here.
 */
package com.landelia.artist.fragment;

import android.view.View;

import com.landelia.artist.R;
import com.landelia.artist.base.BaseFragment;
import com.landelia.artist.presenter.ShopMainPresenter;

public class ShipinFragment extends BaseFragment<ShopMainPresenter> {

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_homeye;
    }

    @Override
    protected String provideTitle() {
        return "课件列表";
    }

    @Override
    protected void initAllMembersView() {

    }

    @Override
    public ShopMainPresenter createPresenter() {
        return new ShopMainPresenter();
    }

    /**
     * Left empty, so nothing in fragment_homeye is wired to code.
     */
    @Override
    protected void findViewByViewId(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();


    }

}
