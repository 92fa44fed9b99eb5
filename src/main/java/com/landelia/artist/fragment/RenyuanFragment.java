/*
 * Shows the staff management screen titled "人员管理". findViewByViewId gives each of five category
 * images a click handler that opens RenyuanGlActivity with an int "type" extra. Nothing else in
 * the fragment holds state or talks to the server.
 */
package com.landelia.artist.fragment;

import android.content.Intent;
import android.view.View;

import com.landelia.artist.R;
import com.landelia.artist.activity.RenyuanGlActivity;
import com.landelia.artist.base.BaseFragment;
import com.landelia.artist.presenter.ShopMainPresenter;

public class RenyuanFragment extends BaseFragment<ShopMainPresenter> {

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_renyuan;
    }

    @Override
    protected String provideTitle() {
        return "人员管理";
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


        // The codes sent are 0, 5, 2, 3 and 4, the same user type codes MyFragment maps to role
        // labels; there, 4 falls into the teacher label. Code 1 has no image here.
        view.findViewById(R.id.youke_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),RenyuanGlActivity.class).putExtra("type",0));
            }
        });
        view.findViewById(R.id.chujihuiy_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),RenyuanGlActivity.class).putExtra("type",5));
            }
        });
        view.findViewById(R.id.youer_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),RenyuanGlActivity.class).putExtra("type",2));
            }
        });
        view.findViewById(R.id.gaozhon_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),RenyuanGlActivity.class).putExtra("type",3));
            }
        });
        view.findViewById(R.id.laoshi_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),RenyuanGlActivity.class).putExtra("type",4));
            }
        });


    }

    /**
     * Adds no work of its own to the base resume.
     */
    @Override
    public void onResume() {
        super.onResume();


    }

}
