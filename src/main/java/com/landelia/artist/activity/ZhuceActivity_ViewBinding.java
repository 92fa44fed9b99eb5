/*
 * Connects ZhuceActivity's annotated fields to the views in its layout and routes clicks on five
 * views to onViewClicked. The constructor looks up each id under the given root, and Utils fails
 * if a view is missing or of the wrong type. The clicked views are kept in private fields. unbind
 * reverses this by clearing the activity's fields and removing the five listeners, and it can run
 * only once.
 */
package com.landelia.artist.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landelia.artist.R;

public class ZhuceActivity_ViewBinding implements Unbinder {
  /**
   * This is null after unbind, which lets unbind detect a second call.
   */
  private ZhuceActivity target;

  /**
   * The five View fields hold the click targets only so that unbind can remove their listeners.
   * They include iv_back and tv_agreement3, which have no field on the activity.
   */
  private View view7f090193;

  private View view7f090374;

  private View view7f09029f;

  private View view7f090373;

  private View view7f0903a3;

  public ZhuceActivity_ViewBinding(ZhuceActivity target) {
    // The window's decor view is the search root, so the activity's layout must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ZhuceActivity_ViewBinding(final ZhuceActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // One view serves as both a field and a click target. It is looked up once, cast to TextView
    // for btnGetCode and kept for unbind.
    view = Utils.findRequiredView(source, R.id.registerGetCode, "field 'btnGetCode' and method 'onViewClicked'");
    target.btnGetCode = Utils.castView(view, R.id.registerGetCode, "field 'btnGetCode'", TextView.class);
    view7f09029f = view;
    // DebouncingOnClickListener passes clicks on to onViewClicked, where ListenerUtils applies its
    // own double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llCaptcha = Utils.findRequiredViewAsType(source, R.id.ll_captcha, "field 'llCaptcha'", LinearLayout.class);
    target.et_nickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'et_nickname'", EditText.class);
    target.etPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'etPass'", EditText.class);
    target.etPassConfirm = Utils.findRequiredViewAsType(source, R.id.et_pass_confirm, "field 'etPassConfirm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    view7f0903a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_agreement2, "field 'tvAgreement2' and method 'onViewClicked'");
    target.tvAgreement2 = Utils.castView(view, R.id.tv_agreement2, "field 'tvAgreement2'", TextView.class);
    view7f090373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_back and tv_agreement3 have click handlers but no field on the activity, so only the
    // listener is set.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f090193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement3, "method 'onViewClicked'");
    view7f090374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind() {
    ZhuceActivity target = this.target;
    // A second unbind throws IllegalStateException instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.btnGetCode = null;
    target.llCaptcha = null;
    target.et_nickname = null;
    target.etPass = null;
    target.etPassConfirm = null;
    target.tvRegister = null;
    target.cb = null;
    target.tvAgreement2 = null;

    // Removing the listeners stops the views from holding anonymous listeners that reference the
    // activity after unbinding.
    view7f09029f.setOnClickListener(null);
    view7f09029f = null;
    view7f0903a3.setOnClickListener(null);
    view7f0903a3 = null;
    view7f090373.setOnClickListener(null);
    view7f090373 = null;
    view7f090193.setOnClickListener(null);
    view7f090193 = null;
    view7f090374.setOnClickListener(null);
    view7f090374 = null;
  }
}
