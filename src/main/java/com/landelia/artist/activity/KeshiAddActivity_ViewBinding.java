/*
 * Wires KeshiAddActivity to its layout. The constructor looks up each bound view by id in the
 * given root, or in the window's decor view for the one-argument form, and stores it in the
 * matching activity field. It also attaches a debouncing click listener to the select view that
 * calls onViewClicked. unbind reverses this by nulling the fields and removing that listener; it
 * may run once, and a second call throws.
 */
package com.landelia.artist.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landelia.artist.R;

public class KeshiAddActivity_ViewBinding implements Unbinder {
  private KeshiAddActivity target;

  /**
   * Kept only so unbind can detach the listener attached to it.
   */
  private View sekectView;

  public KeshiAddActivity_ViewBinding(KeshiAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public KeshiAddActivity_ViewBinding(final KeshiAddActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type, so a layout mismatch surfaces at bind time rather than on first use.
    target.et_xingming = Utils.findRequiredViewAsType(source, R.id.et_xingming, "field 'et_xingming'", EditText.class);
    target.et_classtime = Utils.findRequiredViewAsType(source, R.id.et_classtime, "field 'et_classtime'", EditText.class);
    target.jianradilbt = Utils.findRequiredViewAsType(source, R.id.jianradilbt, "field 'jianradilbt'", RadioButton.class);
    target.addradilbt = Utils.findRequiredViewAsType(source, R.id.addradilbt, "field 'addradilbt'", RadioButton.class);
    target.tv_queren = Utils.findRequiredViewAsType(source, R.id.tv_queren, "field 'tv_queren'", TextView.class);
    target.userinfo_layut = Utils.findRequiredView(source, R.id.userinfo_layut, "field 'userinfo_layut'");
    target.keshiinfo_layout = Utils.findRequiredView(source, R.id.keshiinfo_layout, "field 'keshiinfo_layout'");
    target.beizhu_layout = Utils.findRequiredView(source, R.id.beizhu_layout, "field 'beizhu_layout'");
    target.jiajian = Utils.findRequiredView(source, R.id.jiajian, "field 'jiajian'");
    target.eduguizhe = Utils.findRequiredViewAsType(source, R.id.eduguizhe, "field 'eduguizhe'", TextView.class);
    target.userinfotv = Utils.findRequiredViewAsType(source, R.id.userinfotv, "field 'userinfotv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sekect, "method 'onViewClicked'");
    sekectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    KeshiAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind hits the guard above and throws.
    this.target = null;

    target.et_xingming = null;
    target.et_classtime = null;
    target.jianradilbt = null;
    target.addradilbt = null;
    target.tv_queren = null;
    target.userinfo_layut = null;
    target.keshiinfo_layout = null;
    target.beizhu_layout = null;
    target.jiajian = null;
    target.eduguizhe = null;
    target.userinfotv = null;

    // Removing the listener stops a late click from calling onViewClicked on an activity whose
    // fields are now null.
    sekectView.setOnClickListener(null);
    sekectView = null;
  }
}
