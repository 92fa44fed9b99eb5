/*
 * Binds UserAddActivity's seven form views from a root view and nulls them all on unbind.
 */
package com.landelia.artist.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landelia.artist.R;

public class UserAddActivity_ViewBinding implements Unbinder {
  private UserAddActivity target;

  public UserAddActivity_ViewBinding(UserAddActivity target) {
    // This constructor uses the activity's decor view as the root, so every id must be in the
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  public UserAddActivity_ViewBinding(UserAddActivity target, View source) {
    this.target = target;

    // A missing or wrongly typed view makes ButterKnife's findRequiredViewAsType throw, naming the
    // field given in the text here.
    target.et_xingming = Utils.findRequiredViewAsType(source, R.id.et_xingming, "field 'et_xingming'", EditText.class);
    target.et_age = Utils.findRequiredViewAsType(source, R.id.et_age, "field 'et_age'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_wxnumber = Utils.findRequiredViewAsType(source, R.id.et_wxnumber, "field 'et_wxnumber'", EditText.class);
    target.tv_queren = Utils.findRequiredViewAsType(source, R.id.tv_queren, "field 'tv_queren'", TextView.class);
    target.nan = Utils.findRequiredViewAsType(source, R.id.nan, "field 'nan'", RadioButton.class);
    target.nv = Utils.findRequiredViewAsType(source, R.id.nv, "field 'nv'", RadioButton.class);
  }

  @Override
  public void unbind() {
    UserAddActivity target = this.target;
    // unbind works once; after that target is null and another call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_xingming = null;
    target.et_age = null;
    target.et_phone = null;
    target.et_wxnumber = null;
    target.tv_queren = null;
    target.nan = null;
    target.nv = null;
  }
}
