/*
 * Butter Knife binding for KeshiUpdateActivity. The constructors look up each view by id in the
 * given root, which defaults to the window's decor view, and assign it to the activity's fields;
 * unbind nulls the same fields. Every lookup uses a required-view call, so a layout missing any of
 * these ids fails at bind time.
 */
package com.landelia.artist.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landelia.artist.R;

public class KeshiUpdateActivity_ViewBinding implements Unbinder {
  private KeshiUpdateActivity target;

  public KeshiUpdateActivity_ViewBinding(KeshiUpdateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public KeshiUpdateActivity_ViewBinding(KeshiUpdateActivity target, View source) {
    this.target = target;

    target.et_xingming = Utils.findRequiredViewAsType(source, R.id.et_xingming, "field 'et_xingming'", TextView.class);
    target.et_classtime = Utils.findRequiredViewAsType(source, R.id.et_classtime, "field 'et_classtime'", EditText.class);
    target.jianradilbt = Utils.findRequiredViewAsType(source, R.id.jianradilbt, "field 'jianradilbt'", RadioButton.class);
    target.addradilbt = Utils.findRequiredViewAsType(source, R.id.addradilbt, "field 'addradilbt'", RadioButton.class);
    target.eduguizhe = Utils.findRequiredViewAsType(source, R.id.eduguizhe, "field 'eduguizhe'", TextView.class);
    target.tv_queren = Utils.findRequiredViewAsType(source, R.id.tv_queren, "field 'tv_queren'", TextView.class);


    // userinfo_layut is bound as a plain View, so no type is checked for it.
    target.userinfo_layut = Utils.findRequiredView(source, R.id.userinfo_layut, "field 'userinfo_layut'");

    target.userinfotv=Utils.findRequiredViewAsType(source, R.id.userinfotv, "field 'userinfotv'", TextView.class);

  }

  @Override
  public void unbind() {
    KeshiUpdateActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a throw partway through still counts as unbound.
    this.target = null;

    target.et_xingming = null;
    target.et_classtime = null;
    target.jianradilbt = null;
    target.addradilbt = null;
    target.eduguizhe = null;
    target.tv_queren = null;

    target.userinfo_layut = null;
    target.userinfotv = null;
  }
}
