/*
 * Shows a web page in an AgentWeb view placed inside the richCentreWeb container. The title and
 * URL both come from the launching intent's extras, under "title" and "url". The activity passes
 * its resume and destroy events and its key presses on to AgentWeb.
 */
package com.landelia.artist.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.just.agentweb.AgentWeb;
import com.landelia.artist.R;
import com.landelia.artist.base.BaseActivity;
import com.landelia.artist.base.BasePresenter;

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.richCentreWeb)
    LinearLayout richCentreWeb;

    private AgentWeb mAgentWeb;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected String provideTitle() {
        // Requires extras with a "title" entry; if the intent has no extras, getExtras() returns
        // null and this line throws.
        return getIntent().getExtras().getString("title");
    }

    @Override
    protected String provideButton() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initAllMembersView() {
        String url = getIntent().getExtras().getString("url");
        // Places the web view inside richCentreWeb with that layout's own params, turns off the
        // loading indicator and starts loading the URL.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(richCentreWeb, richCentreWeb.getLayoutParams())
                .closeIndicator()
                .createAgentWeb()
                .ready()
                .go(url);
        // A wide viewport together with overview mode scales the page to fit the screen width.
        mAgentWeb.getAgentWebSettings().getWebSettings().setUseWideViewPort(true);
        mAgentWeb.getAgentWebSettings().getWebSettings().setLoadWithOverviewMode(true);
        // Consume long presses so the page shows no selection menu
        mAgentWeb.getWebCreator().getWebView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        // The web view resumes before the activity's own resume work.
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is torn down after the activity's own onDestroy work.
        mAgentWeb.getWebLifeCycle().onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If AgentWeb handles the key, for example a back press with page history, the event stops
        // here; otherwise the default handling runs, which can close the screen.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
