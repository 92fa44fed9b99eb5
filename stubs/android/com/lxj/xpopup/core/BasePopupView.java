// Stand-in for the XPopup library (com.lxj.xpopup): only what the app calls.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A popup shown in a full-screen {@link Dialog}: the shadow colour fills the screen and the content
 * view sits in the middle. A tap on the shadow dismisses it when dismissOnTouchOutside is set;
 * Back dismisses it.
 */
public class BasePopupView {

    private final Dialog dialog;
    private final FrameLayout root;

    public BasePopupView(Context context, int shadowColor, boolean dismissOnTouchOutside) {
        root = new FrameLayout(context);
        root.setBackgroundColor(shadowColor);
        if (dismissOnTouchOutside) {
            root.setOnClickListener(v -> dismiss());
        }
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(root);
    }

    /** The full-screen shadow layer, parent of the content. */
    public FrameLayout getRoot() {
        return root;
    }

    /** Puts the content in the middle; taps on it do not count as outside taps. */
    public void setContent(View content) {
        content.setClickable(true);
        FrameLayout.LayoutParams params = content.getLayoutParams() instanceof FrameLayout.LayoutParams
                ? (FrameLayout.LayoutParams) content.getLayoutParams()
                : new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        root.addView(content, params);
    }

    public BasePopupView show() {
        dialog.show();
        return this;
    }

    public boolean isShow() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Dismisses after the delay (ms), on the main thread. */
    public void delayDismiss(long delay) {
        new Handler(Looper.getMainLooper()).postDelayed(this::dismiss, delay);
    }
}
