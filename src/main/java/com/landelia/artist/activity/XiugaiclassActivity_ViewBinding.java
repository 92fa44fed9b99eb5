/*
 * Connects the four TextView fields of XiugaiclassActivity to their views by id, searching the
 * window decor view when no source view is given. findRequiredViewAsType fails if any id is
 * missing or has another type, so the layout must contain all four. unbind nulls each field and
 * the stored target, and throws IllegalStateException if called a second time.
 */
package com.landelia.artist.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landelia.artist.R;

public class XiugaiclassActivity_ViewBinding implements Unbinder {
    private XiugaiclassActivity target;

    public XiugaiclassActivity_ViewBinding(XiugaiclassActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public XiugaiclassActivity_ViewBinding(XiugaiclassActivity target, View source) {
        this.target = target;
        target.et_xingming = Utils.findRequiredViewAsType(source, R.id.et_xingming, "field 'et_xingming'", TextView.class);
        target.et_classtime = Utils.findRequiredViewAsType(source, R.id.et_classtime, "field 'et_classtime'", TextView.class);
        target.eduguizhe = Utils.findRequiredViewAsType(source, R.id.eduguizhe, "field 'eduguizhe'", TextView.class);
        target.tv_queren = Utils.findRequiredViewAsType(source, R.id.tv_queren, "field 'tv_queren'", TextView.class);
    }

    @Override
    public void unbind() {
        XiugaiclassActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.et_xingming = null;
        target.et_classtime = null;
        target.eduguizhe = null;
        target.tv_queren = null;
    }
}
