/*
 * ButterKnife binding for MyFragment. The constructor looks up the two MyItemView rows by id and
 * stores them in the fragment's fields, and unbind clears them.
 */
package com.landelia.artist.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landelia.artist.R;
import com.landelia.artist.widget.MyItemView;

public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    target.mMitClear = Utils.findRequiredViewAsType(source, R.id.mit_clear, "field 'mMitClear'", MyItemView.class);
    target.settingItemUpdate = Utils.findRequiredViewAsType(source, R.id.settingItemUpdate, "field 'settingItemUpdate'", MyItemView.class);
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMitClear = null;
    target.settingItemUpdate = null;
  }
}
