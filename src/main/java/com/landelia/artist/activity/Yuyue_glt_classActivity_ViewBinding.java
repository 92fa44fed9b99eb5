/*
 * Connects the activity's annotated fields to the views of its layout and routes clicks on the
 * search view to onViewClicked; unbind reverses both. Views are looked up in the given root. The
 * one-argument constructor uses the window's decor view as that root, so it must run after the
 * activity's content view is set.
 */
package com.landelia.artist.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landelia.artist.R;

public class Yuyue_glt_classActivity_ViewBinding implements Unbinder {
  private Yuyue_glt_classActivity target;

  /**
   * Holds the search view so unbind can remove its click listener.
   */
  private View view2131231426;

  public Yuyue_glt_classActivity_ViewBinding(Yuyue_glt_classActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Yuyue_glt_classActivity_ViewBinding(final Yuyue_glt_classActivity target, View source) {
    this.target = target;

    View view;
    target.et_xingming = Utils.findRequiredViewAsType(source, R.id.et_xingming, "field 'et_xingming'", TextView.class);
    target.et_classtime = Utils.findRequiredViewAsType(source, R.id.et_classtime, "field 'et_classtime'", TextView.class);
    target.eduguizhe = Utils.findRequiredViewAsType(source, R.id.eduguizhe, "field 'eduguizhe'", TextView.class);
    target.tv_queren = Utils.findRequiredViewAsType(source, R.id.tv_queren, "field 'tv_queren'", TextView.class);
    target.userinfo_layut = Utils.findRequiredView(source, R.id.userinfo_layut, "field 'userinfo_layut'");
    target.userinfotv = Utils.findRequiredViewAsType(source, R.id.userinfotv, "field 'userinfotv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sekect, "method 'onViewClicked'");
    view2131231426 = view;
    // DebouncingOnClickListener drops a further click that arrives before it re-enables after the
    // last one it passed on, so quick repeat taps on search do not each start a lookup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Yuyue_glt_classActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_xingming = null;
    target.et_classtime = null;
    target.eduguizhe = null;
    target.tv_queren = null;
    target.userinfo_layut = null;
    target.userinfotv = null;

    view2131231426.setOnClickListener(null);
    view2131231426 = null;
  }
}
