/*
 * Abstract fragment base that inflates the layout a subclass supplies and lets the subclass bind
 * its views. It also fills a toolbar title when the layout has one. fetchData does the setup: it
 * builds the presenter, attaches this fragment as its view and calls initAllMembersView. As a
 * BaseView it gives presenters toasts, one reusable loading popup and activity navigation. When
 * the fragment stops it cancels OkGo requests tagged with it, and when it is destroyed it leaves
 * EventBus.
 */
package com.landelia.artist.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ToastUtils;
import com.landelia.artist.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lzy.okgo.OkGo;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Base fragment that creates its presenter once per view, on first resume by default or at view
 * creation when lazy loading is turned off.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseView {

    public BaseActivity mActivity;
    public Context mContext;
    public P presenter;
    public HashMap<String, Object> baseMap = new HashMap<String, Object>();
    public Bundle baseBundle = new Bundle();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity; any other host makes this cast throw
        // ClassCastException.
        this.mActivity = (BaseActivity) context;
        this.mContext = context;

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(provideContentViewId(), container, false);

        findViewByViewId(view);
        if (view != null) {
            // The title is set only when the layout holds a view with id tv_bar_title; other
            // layouts skip it.
            TextView title = view.findViewById(R.id.tv_bar_title);
            if (title != null) {
                title.setText(provideTitle());
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!isLazyLoad()) {
            fetchData();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, but mIsInitData limits the setup to the first call for each view.
        fetchData();

    }

    private boolean mIsInitData = false;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the flag means that when this instance gets a new view, for example after a
        // back-stack pop, setup runs again for that view.
        mIsInitData = false;
    }

    private void fetchData() {
        // The flag is reset when the view is destroyed, so a recreated view is set up again.
        if (!mIsInitData) {
            mIsInitData = true;
            // Each new view gets a new presenter that replaces the earlier one. A subclass may
            // return null for no presenter, and then only initAllMembersView runs.
            presenter = createPresenter();
            if (presenter != null) {
                presenter.attachView(this);
            }
            initAllMembersView();
        }
    }

    public abstract P createPresenter();

    protected abstract void findViewByViewId(View view);

    protected abstract int provideContentViewId();

    protected abstract String provideTitle();

    protected abstract void initAllMembersView();

    /**
     * With the default of true, setup waits for the first onResume; overriding to false moves it
     * to onViewCreated, before the fragment is shown.
     */
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Every stop cancels requests tagged with this fragment, so none of them finish while it
        // is in the background.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check skips unregistering when no subclass registered this fragment.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }


    @Override
    public void toast(String text) {
        if (!TextUtils.isEmpty(text)) {
          ToastUtils.showShort(text);
        }
    }

    private BasePopupView xPopup;

    @Override
    public void showDyDialog() {
        // The popup is built once and reused; later calls only show it if it is hidden.
        if (xPopup == null) {
            xPopup = new XPopup.Builder(mContext)
                    .asLoading("", R.layout.ui_dy_dialog);
        }
        if (!xPopup.isShow())
            xPopup.show();
    }


    public void showDyDialog(boolean dismissOnTouchOutside) {
        // Both overloads share xPopup, so dismissOnTouchOutside applies only when this call is the
        // one that builds the popup; an existing popup keeps its setting.
        if (xPopup == null) {
            xPopup = new XPopup.Builder(mContext).
                    dismissOnTouchOutside(dismissOnTouchOutside)
                    .asLoading("", R.layout.ui_dy_dialog);
        }
        if (!xPopup.isShow()) {
            xPopup.show();
        }
    }

    @Override
    public void hideDyDialog() {
        if (xPopup != null) {
            if (xPopup.isShow()) {
                // Dismissal waits 300 ms, and dropping the reference makes the next show build a
                // fresh popup. A popup that is not showing is kept for reuse.
                xPopup.delayDismiss(300);
                xPopup = null;
            }

        }

    }

    @Override
    public void startActivity(Class clazz) {
        startActivity(new Intent(getContext(), clazz));
    }

    @Override
    public void startActivity(Class clazz, Bundle bundle) {
        startActivity(new Intent(getContext(), clazz).putExtras(bundle));
    }

    @Override
    public void finishActivity() {
        requireActivity().finish();
    }

    @Override
    public Context getContext() {
        // Returns the host activity, which is null while the fragment is detached; both
        // startActivity overloads build their Intents from it.
        return getActivity();
    }


    public int get_keyHeight() {
        Rect r = new Rect();
        //获取当前界面可视部分
        this.getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        //获取屏幕的高度
        int screenHeight = this.getActivity().getWindow().getDecorView().getRootView().getHeight();
        //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
        int heightDifference = screenHeight - r.bottom;
        // Root view height minus the visible frame's bottom: a 2000 px root with a visible bottom
        // of 1200 px gives 800.
        return heightDifference;
    }
}
