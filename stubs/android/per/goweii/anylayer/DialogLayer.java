// Stand-in for the AnyLayer library (per.goweii.anylayer): only what the app calls.
package per.goweii.anylayer;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A dialog layer shown in a full-screen {@link Dialog}: the background colour fills the screen
 * and the inflated content view sits at the chosen gravity. A tap on the background dismisses it
 * when cancelable on outside touch; Back dismisses it when cancelable on Back (both by default).
 */
public class DialogLayer extends Layer {

    public enum AnimStyle {
        BOTTOM, ZOOM
    }

    private final Context context;
    private int layoutId;
    private int backgroundColorRes;
    private int gravity = Gravity.CENTER;
    private AnimStyle animStyle = AnimStyle.ZOOM;
    private boolean cancelableOnTouchOutside = true;
    private boolean cancelableOnClickKeyBack = true;
    private Dialog dialog;
    private View content;

    public DialogLayer(Context context) {
        this.context = context;
    }

    public DialogLayer contentView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public DialogLayer backgroundColorRes(int colorRes) {
        this.backgroundColorRes = colorRes;
        return this;
    }

    public DialogLayer gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public DialogLayer animStyle(AnimStyle animStyle) {
        this.animStyle = animStyle;
        return this;
    }

    public DialogLayer cancelableOnTouchOutside(boolean cancelable) {
        this.cancelableOnTouchOutside = cancelable;
        return this;
    }

    public DialogLayer cancelableOnClickKeyBack(boolean cancelable) {
        this.cancelableOnClickKeyBack = cancelable;
        return this;
    }

    @Override
    protected View getContentView() {
        return content;
    }

    @Override
    public void show() {
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        FrameLayout root = new FrameLayout(context);
        if (backgroundColorRes != 0) {
            root.setBackgroundColor(context.getColor(backgroundColorRes));
        }
        root.setOnClickListener(v -> {
            if (cancelableOnTouchOutside) {
                dismiss();
            }
        });
        content = LayoutInflater.from(context).inflate(layoutId, root, false);
        // Taps on the content must not reach the background.
        content.setClickable(true);
        ((FrameLayout.LayoutParams) content.getLayoutParams()).gravity = gravity;
        root.addView(content);
        dialog.setContentView(root);
        dialog.setCancelable(cancelableOnClickKeyBack);
        // This stub uses platform window animations; AnyLayer animates the content and background
        // views itself.
        dialog.getWindow().setWindowAnimations(animStyle == AnimStyle.BOTTOM
                ? android.R.style.Animation_InputMethod : android.R.style.Animation_Dialog);
        onContentCreated(content);
        dialog.show();
    }

    @Override
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
