/*
 * Configures app-wide UI defaults once at startup: initSdk stores the application context for
 * later lookup through getContext, then sets the XPopup dim shadow color and installs
 * SmartRefreshLayout's default header and footer factories.
 */
package com.landelia.artist.utils;

import android.content.Context;
import android.graphics.Color;

import com.landelia.artist.R;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.lxj.xpopup.XPopup;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;

public class AWorldSdk {


    private static Context sContext;//appcontext

    private static Context mContext;

    public static void initSdk(Context context, Context ct) {
        // Keeping the application context rather than the caller's keeps an Activity out of this
        // static field; getContext returns null until initSdk has run.
        sContext = context.getApplicationContext();
        mContext = ct;

        initSomething();
    }


    private static void initSomething() {
        //设置阴影颜色
        XPopup.setShadowBgColor(Color.parseColor("#80000000"));
        // The refresh factories are static defaults, so this must run before any
        // SmartRefreshLayout builds its header or footer.
        initRefresh();

    }


    private static void initRefresh() {
        //设置默认 Header 为 MaterialHeader 样式
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            // Each default header also sets the layout's primary colors from the new_black
            // resource.
            layout.setPrimaryColorsId(R.color.new_black);
            return new MaterialHeader(context);
        });
        //设置默认 Footer 为 ClassicsFooter 样式
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }


    public static Context getContext() {
        return sContext;
    }
}
