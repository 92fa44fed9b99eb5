/*
 * Connects UseroneUpdateActivity's six annotated fields to their layout views and clears them
 * again. Both constructors end in the two-argument one, which looks up each id under the given
 * root and stores the view. unbind nulls the same fields and may run only once.
 */
package com.landelia.artist.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landelia.artist.R;

public class UseroneUpdateActivity_ViewBinding implements Unbinder {
  private UseroneUpdateActivity target;

  public UseroneUpdateActivity_ViewBinding(UseroneUpdateActivity target) {
    // The window's decor view makes the whole activity layout the search root.
    this(target, target.getWindow().getDecorView());
  }

  public UseroneUpdateActivity_ViewBinding(UseroneUpdateActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view is not of the expected class, naming the
    // field in the message.
    target.et_xingming = Utils.findRequiredViewAsType(source, R.id.et_xingming, "field 'et_xingming'", EditText.class);
    target.et_age = Utils.findRequiredViewAsType(source, R.id.et_age, "field 'et_age'", EditText.class);
    target.tv_queren = Utils.findRequiredViewAsType(source, R.id.tv_queren, "field 'tv_queren'", TextView.class);
    target.nan = Utils.findRequiredViewAsType(source, R.id.nan, "field 'nan'", RadioButton.class);
    target.nv = Utils.findRequiredViewAsType(source, R.id.nv, "field 'nv'", RadioButton.class);
    target.userpic = Utils.findRequiredViewAsType(source, R.id.userpic, "field 'userpic'", ImageView.class);
  }

  @Override
  public void unbind() {
    UseroneUpdateActivity target = this.target;
    // Fails on a second call, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the activity with no references to the views after unbinding.
    target.et_xingming = null;
    target.et_age = null;
    target.tv_queren = null;
    target.nan = null;
    target.nv = null;
    target.userpic = null;
  }
}
