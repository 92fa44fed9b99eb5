/*
 * Connects UserUpdateActivity's annotated fields to views in its layout and clears them again.
 * Both constructors end in the two-argument one, which looks up each id under the given root and
 * writes the view into the activity. unbind nulls the same fields and may run only once.
 */
package com.landelia.artist.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landelia.artist.R;

public class UserUpdateActivity_ViewBinding implements Unbinder {
  private UserUpdateActivity target;

  public UserUpdateActivity_ViewBinding(UserUpdateActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public UserUpdateActivity_ViewBinding(UserUpdateActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing or the view is not of the
    // given class; the quoted text names the field in that error.
    target.et_xingming = Utils.findRequiredViewAsType(source, R.id.et_xingming, "field 'et_xingming'", EditText.class);
    target.et_age = Utils.findRequiredViewAsType(source, R.id.et_age, "field 'et_age'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", TextView.class);
    target.et_wxnumber = Utils.findRequiredViewAsType(source, R.id.et_wxnumber, "field 'et_wxnumber'", EditText.class);
    target.tv_queren = Utils.findRequiredViewAsType(source, R.id.tv_queren, "field 'tv_queren'", TextView.class);
    target.nan = Utils.findRequiredViewAsType(source, R.id.nan, "field 'nan'", RadioButton.class);
    target.nv = Utils.findRequiredViewAsType(source, R.id.nv, "field 'nv'", RadioButton.class);
    target.et_quanxlayout = Utils.findRequiredViewAsType(source, R.id.et_quanxlayout, "field 'et_quanxlayout'", LinearLayout.class);
    target.et_quanx = Utils.findRequiredViewAsType(source, R.id.et_quanx, "field 'et_quanx'", TextView.class);
  }

  @Override
  public void unbind() {
    UserUpdateActivity target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views once the binding ends.
    target.et_xingming = null;
    target.et_age = null;
    target.et_phone = null;
    target.et_wxnumber = null;
    target.tv_queren = null;
    target.nan = null;
    target.nv = null;
    target.et_quanxlayout = null;
    target.et_quanx = null;
  }
}
