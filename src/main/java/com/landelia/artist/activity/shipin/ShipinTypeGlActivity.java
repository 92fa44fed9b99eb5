/*
 * A screen with a refreshable list, titled 课件, whose list views are bound but never filled because
 * initAllMembersView is empty.
 */
package com.landelia.artist.activity.shipin;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.landelia.artist.R;
import com.landelia.artist.base.BaseActivity;
import com.landelia.artist.base.BasePresenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The courseware list screen: only its list views so far; nothing opens it yet.
 */
public class ShipinTypeGlActivity extends BaseActivity {

    /**
     * Bound by ButterKnife.bind in BaseActivity.onCreate. As a required binding, a layout without
     * this id makes bind throw.
     */
    @BindView(R.id.publicRecycler)
    RecyclerView publicRecycler;
    @BindView(R.id.publicRefresh)
    SmartRefreshLayout publicRefresh;

    @Override
    protected int provideContentViewId() {
        // Reuses activity_mingxu, which therefore must contain both publicRecycler and
        // publicRefresh.
        return R.layout.activity_mingxu;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected String provideTitle() {
        return "课件";
    }

    @Override
    protected String provideButton() {
        return null;
    }

    @Override
    protected void initAllMembersView() {
    }
}
