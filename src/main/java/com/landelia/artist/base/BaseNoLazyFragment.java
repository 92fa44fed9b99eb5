/*
 * Abstract fragment base with the same setup flow as BaseFragment but without toolbar title
 * handling. It inflates the subclass layout, lets the subclass bind views, then runs a
 * once-per-view setup. That setup creates and attaches the presenter and calls initAllMembersView.
 * It runs from onViewCreated when isLazyLoad returns false and otherwise from the first onResume.
 * As a BaseView it gives toasts, a reused loading popup and activity navigation. On stop it
 * cancels OkGo requests tagged with itself, and on destroy it leaves EventBus.
 */
package com.landelia.artist.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public abstract class BaseNoLazyFragment<P extends BasePresenter> extends Fragment implements BaseView {

    public BaseActivity mActivity;
    public Context mContext;
    public P presenter;
    public HashMap<String,Object> baseMap =new HashMap<String,Object> ();
    public Bundle baseBundle=new Bundle();
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Requires a BaseActivity host; any other host type makes this cast fail.
        this.mActivity = (BaseActivity) context;
        this.mContext = context;

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(provideContentViewId(), container, false);

        // Views are bound here, before onViewCreated and onResume, so the setup in fetchData can
        // use them.
        findViewByViewId(view);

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
        fetchData();

    }

    private boolean mIsInitData = false;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting the flag lets the next view created for this instance go through setup again.
        mIsInitData = false;
    }

    private void fetchData() {
        // Reset when the view is destroyed, so createPresenter and initAllMembersView run once per view.
        if (!mIsInitData) {
            mIsInitData = true;
            // A null presenter is allowed; setup then only calls initAllMembersView.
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
     * Returns true by default, so subclasses wait for the first onResume unless they override this
     * to return false.
     */
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Each stop cancels every OkGo request tagged with this fragment.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when a subclass has registered this fragment.
        if(EventBus.getDefault().isRegistered(this))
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
        if(xPopup==null){
            xPopup = new XPopup.Builder(mContext)
                    .asLoading("", R.layout.ui_dy_dialog);
        }
            // Unlike the overload below, this calls show without first checking whether the popup
            // is already showing.
            xPopup.show();
    }
    public void showDyDialog(boolean dismissOnTouchOutside) {
        if(xPopup==null){
            // Both overloads share xPopup, so the touch-outside choice applies only when this call
            // creates the popup.
            xPopup = new XPopup.Builder(mContext).
                    dismissOnTouchOutside(dismissOnTouchOutside)
                    .asLoading("", R.layout.ui_dy_dialog);
        }
        if(!xPopup.isShow()) {
            xPopup.show();
        }
    }
    @Override
    public void hideDyDialog() {
        if(xPopup != null) {
            if(xPopup.isShow()) {
                // Dismissal is delayed 500 ms, and clearing the reference makes the next show
                // build a new popup. A popup that is not showing is kept.
                xPopup.delayDismiss(500);
                xPopup=null;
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
        // Returns the host activity, null while detached; the Intents in startActivity are built
        // from it.
        return getActivity();
    }



}
