/*
 * Builds the app's modal dialogs on AnyLayer. Each method sets a layout, dims the background with
 * dialog_bg, and sets gravity, animation and whether an outside tap or the back key closes the
 * dialog, then shows it at once. Content is filled either by a DataBinder that sets title and text
 * from the arguments, or by handing the Layer to a caller listener that finds its own views. In
 * the title and content dialogs, tv_dismiss closes directly, while tv_affirm clicks go to a
 * SystemClickListener and closing is left to the caller.
 */
package com.landelia.artist.utils;

import android.content.Context;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.landelia.artist.R;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.DialogLayer;
import per.goweii.anylayer.Layer;

public class AnyLayerUtils {

    /**
     * Called during binding with the shown layer, so the caller can look up views in the share
     * layout and wire its own clicks.
     */
    public interface ShareClickListener {
        void onShowing(Layer layer);

    }


    //分享弹窗
    public static void showShareAnyLayer(Context context, int contentViewId, final ShareClickListener listener) {
        // Bottom sheet with a bottom slide animation; outside-tap and back-key dismissal stay at
        // the library defaults. The listener is dereferenced while binding, so it must not be
        // null.
        AnyLayer.dialog(context)
                .contentView(contentViewId)
                .backgroundColorRes(R.color.dialog_bg)
                .gravity(Gravity.BOTTOM)
                .animStyle(DialogLayer.AnimStyle.BOTTOM)
                .bindData(layer -> {
                    listener.onShowing(layer);
                })
                .show();
    }

    /**
     * Receives the layer once during binding; the four showBind methods use it.
     */
    public interface BindListener {
        void onBind(Layer layer);
    }

    public static void showBindBottomAnyLayer(Context context, int contentViewId, final BindListener listener) {

        // Neither an outside tap nor the back key closes this sheet, so the bound content must
        // offer its own way to dismiss the layer.
        AnyLayer.dialog(context)
                .contentView(contentViewId)
                .backgroundColorRes(R.color.dialog_bg)
                .gravity(Gravity.BOTTOM)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .animStyle(DialogLayer.AnimStyle.BOTTOM)
                .bindData(layer -> {
                    listener.onBind(layer);
                })
                .show();
    }

    //非按钮hui键关闭对话框弹窗
    public static void showBindCenterAnyLayer(Context context, int contentViewId, final BindListener listener) {

        // Centered, with no animation style set and cancel behavior left at the library defaults.
        AnyLayer.dialog(context)
                .contentView(contentViewId)
                .backgroundColorRes(R.color.dialog_bg)
                .gravity(Gravity.CENTER)
                .bindData(layer -> {
                    listener.onBind(layer);
                })
                .show();
    }

    //按钮hui键关闭对话框弹窗
    public static void showBindCenterAnyLayer(Context context, int contentViewId, boolean flag, final BindListener listener) {

        // One flag drives both outside-tap and back-key dismissal; false leaves the dialog
        // closable only from its own content.
        AnyLayer.dialog(context)
                .contentView(contentViewId)
                .backgroundColorRes(R.color.dialog_bg)
                .gravity(Gravity.CENTER)
                .cancelableOnTouchOutside(flag)
                .cancelableOnClickKeyBack(flag)
                .bindData(layer -> {
                    listener.onBind(layer);
                })
                .show();
    }

    /**
     * Taking the flag before the layout id keeps this signature distinct from the three-argument
     * bottom variant; with false it behaves like that non-cancelable sheet.
     */
    public static void showBindBottomAnyLayer(Context context, boolean flag, int contentViewId, final BindListener listener) {

        AnyLayer.dialog(context)
                .contentView(contentViewId)
                .backgroundColorRes(R.color.dialog_bg)
                .gravity(Gravity.BOTTOM)
                .cancelableOnTouchOutside(flag)
                .cancelableOnClickKeyBack(flag)
                .animStyle(DialogLayer.AnimStyle.BOTTOM)
                .bindData(layer -> {
                    listener.onBind(layer);
                })
                .show();
    }


    /**
     * Gets the layer and the clicked view; the layer stays open, so the handler must call dismiss
     * when done.
     */
    public interface SystemClickListener {
        void onClick(Layer layer, View v);
    }

    /**
     * Same shape as BindListener; only the login dialog uses it.
     */
    public interface SystemBindListener {
        void onBind(Layer layer);
    }

    public static void showSystemAnyLayer(Context context, String title, String content, final SystemClickListener listener) {
        AnyLayer.dialog(context)
                .contentView(R.layout.pop_system)
                .backgroundColorRes(R.color.dialog_bg)
                .gravity(Gravity.CENTER)
                .bindData(new Layer.DataBinder() {
                    @Override
                    public void bindData(Layer layer) {
                        TextView t = layer.getView(R.id.tv_title);
                        TextView t2 = layer.getView(R.id.tv_content);
                        View v = layer.getView(R.id.tv_contentlayout);
                        t.setText(title);
                        // Empty content hides the whole tv_contentlayout container, not just the
                        // text, leaving title and buttons; otherwise the container is made visible
                        // explicitly.
                        if (StringUtil.isEmpty(content)) {
                            v.setVisibility(View.GONE);
                        } else {
                            t2.setText(content);
                            v.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .onClickToDismiss(R.id.tv_dismiss)
                .onClick(listener::onClick, R.id.tv_affirm)
                .show();
    }

    //pop_fls_tx
    public static void showSystemTianxie(Context context, String title, String content, final SystemClickListener listener) {
        AnyLayer.dialog(context)
                .contentView(R.layout.pop_fls_tx)
                .backgroundColorRes(R.color.dialog_bg)
                .gravity(Gravity.CENTER)
                .bindData(new Layer.DataBinder() {
                    @Override
                    public void bindData(Layer layer) {
                        TextView t = layer.getView(R.id.tv_title);
                        // The content prefills an editable field; the edited text is not passed to
                        // the listener, which has to read tv_content from the layer.
                        EditText t2 = layer.getView(R.id.tv_content);
                        t.setText(title);
                        t2.setText(content);
                    }
                })
                .onClickToDismiss(R.id.tv_dismiss)
                .onClick(listener::onClick, R.id.tv_affirm)
                .show();
    }


    public static void showSystemAnyLayer2(Context context, String title, String content, final SystemClickListener listener) {
        AnyLayer.dialog(context)
                .contentView(R.layout.pop_system2)
                .backgroundColorRes(R.color.dialog_bg)
                .gravity(Gravity.CENTER)
                .bindData(new Layer.DataBinder() {
                    @Override
                    public void bindData(Layer layer) {
                        TextView t = layer.getView(R.id.tv_title);
                        TextView t2 = layer.getView(R.id.tv_content);
                        t.setText(title);
                        // Unlike showSystemAnyLayer, only tv_content itself is hidden when the
                        // content is empty.
                        if (StringUtil.isEmpty(content)) {
                            t2.setVisibility(View.GONE);
                        } else {
                            t2.setText(content);
                        }
                    }
                })
                .onClickToDismiss(R.id.tv_dismiss)
                .onClick(listener::onClick, R.id.tv_affirm)
                .show();
    }


    public static void showSystemAnyLayer3(Context context, String url, String title, String content, final SystemClickListener listener) {
        AnyLayer.dialog(context)
                .contentView(R.layout.pop_system3)
                .backgroundColorRes(R.color.dialog_bg)
                .gravity(Gravity.CENTER)
                .bindData(new Layer.DataBinder() {
                    @Override
                    public void bindData(Layer layer) {
                        WebView wv = layer.getView(R.id.popwebview);
                        TextView tv = layer.getView(R.id.tv_title);
                        tv.setText(title);

                        wv.getSettings().setUseWideViewPort(true); // 将图片调整到适合webview的大小
                        wv.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
                        wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不加载缓存内容
                        wv.setWebViewClient(new WebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                // The url here is the clicked link, shadowing the method
                                // parameter; returning true keeps every followed link inside this
                                // WebView.
                                view.loadUrl(url);
                                return true;
                            }
                        });
                        //声明webSettings子类
                        WebSettings webSettings = wv.getSettings();
                        //设置是否支持js
                        webSettings.setJavaScriptEnabled(true);
                        // JavaScript is enabled before this load, so scripts on the first page
                        // run.
                        wv.loadUrl(url);
                        CheckBox cb = layer.getView(R.id.cb);
                        // The content string becomes the checkbox label; its checked state is not
                        // passed to the listener, which can read it through the layer.
                        cb.setText(content);
                    }
                })
                .onClickToDismiss(R.id.tv_dismiss)
                .onClick(listener::onClick, R.id.tv_affirm)
                .show();
    }


    public static void showSystemOkAnyLayer(Context context, String title, String content, final SystemClickListener listener) {
        // Single-button notice: no dismiss button is registered, and outside taps and the back key
        // are disabled, so only the affirm handler can close it.
        AnyLayer.dialog(context)
                .contentView(R.layout.pop_system_ok)
                .backgroundColorRes(R.color.dialog_bg)
                .gravity(Gravity.CENTER)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .bindData(new Layer.DataBinder() {
                    @Override
                    public void bindData(Layer layer) {
                        TextView t = layer.getView(R.id.tv_title);
                        TextView t2 = layer.getView(R.id.tv_content);
                        t.setText(title);
                        t2.setText(content);
                    }
                })
                .onClick(listener::onClick, R.id.tv_affirm)
                .show();
    }


    /**
     * Same as showSystemOkAnyLayer but takes Spanned content, so styled text keeps its spans.
     */
    public static void showSystemOkAnyLayer2(Context context, String title, Spanned content, final SystemClickListener listener) {
        AnyLayer.dialog(context)
                .contentView(R.layout.pop_system_ok2)
                .backgroundColorRes(R.color.dialog_bg)
                .gravity(Gravity.CENTER)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .bindData(new Layer.DataBinder() {
                    @Override
                    public void bindData(Layer layer) {
                        TextView t = layer.getView(R.id.tv_title);
                        TextView t2 = layer.getView(R.id.tv_content);
                        t.setText(title);
                        t2.setText(content);
                    }
                })
                .onClick(listener::onClick, R.id.tv_affirm)
                .show();
    }

    /**
     * The left label goes on the affirm button and the right label on the dismiss button; the
     * right button closes the dialog and the left one reaches the listener.
     */
    public static void showSystemAnyLayer(Context context, String title, String content, String left, String right, final SystemClickListener listener) {
        AnyLayer.dialog(context)
                .contentView(R.layout.pop_system)
                .backgroundColorRes(R.color.dialog_bg)
                .gravity(Gravity.CENTER)
                .bindData(new Layer.DataBinder() {
                    @Override
                    public void bindData(Layer layer) {
                        TextView t = layer.getView(R.id.tv_title);
                        TextView t2 = layer.getView(R.id.tv_content);
                        TextView t3 = layer.getView(R.id.tv_affirm);
                        TextView t4 = layer.getView(R.id.tv_dismiss);
                        t.setText(title);
                        if (StringUtil.isEmpty(content)) {
                            t2.setVisibility(View.GONE);
                        } else {
                            t2.setText(content);
                        }
                        t3.setText(left);
                        t4.setText(right);
                    }
                })
                .onClickToDismiss(R.id.tv_dismiss)
                .onClick(new Layer.OnClickListener() {
                    @Override
                    public void onClick(Layer layer, View v) {
                        listener.onClick(layer, v);
                    }
                }, R.id.tv_affirm)
                .show();
    }


    //弹出登录框
    public static void showLoginAnyLayer(Context context, final SystemBindListener listener) {

        // Cannot be closed by an outside tap or the back key; all binding, including any close
        // control, is left to the listener.
        AnyLayer.dialog(context)
                .contentView(R.layout.pop_system_login)
                .backgroundColorRes(R.color.dialog_bg)
                .gravity(Gravity.CENTER)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .bindData(layer -> {
                    listener.onBind(layer);
                })
                .show();
    }


    /**
     * No data binding is done; tv_dismiss calls onCancel and tv_affirm calls onClick, neither
     * closes the dialog, and outside tap and back key are disabled.
     */
    public static void showFaceAnyLayer(Context context, final FaceClickListener listener) {
        AnyLayer.dialog(context)
                .contentView(R.layout.pop_face)
                .backgroundColorRes(R.color.dialog_bg)
                .gravity(Gravity.CENTER)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .onClick((layer, v1) ->
                        listener.onCancel(layer), R.id.tv_dismiss
                )
                .onClick(
                        listener::onClick, R.id.tv_affirm
                )
                .show();
    }

    /**
     * onCancel gets only the layer because its sole trigger is tv_dismiss.
     */
    public interface FaceClickListener {
        void onClick(Layer layer, View v);

        void onCancel(Layer layer);
    }

    /**
     * Zoom-animated center dialog; popGoodTadItemAddCancel closes it, and everything else is bound
     * through onDataBind.
     */
    public static void showUpdatekefu(Context context, final PayClickListener listener) {
        AnyLayer.dialog(context)
                .contentView(R.layout.pop_update_kefu)
                .backgroundColorRes(R.color.dialog_bg)
                .gravity(Gravity.CENTER)
                .animStyle(DialogLayer.AnimStyle.ZOOM)
                .bindData(listener::onDataBind)
                .onClickToDismiss(R.id.popGoodTadItemAddCancel)
                .show();
    }

    /**
     * Receives the layer once, when the dialog binds its data.
     */
    public interface PayClickListener {
        void onDataBind(Layer layer);
    }

}
