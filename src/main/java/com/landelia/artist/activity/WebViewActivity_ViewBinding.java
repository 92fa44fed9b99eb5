/*
 * Connects WebViewActivity's richCentreWeb field to its layout view, searching the window's decor
 * view when only the activity is given. unbind clears the field and may run only once.
 */
package com.landelia.artist.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landelia.artist.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    target.richCentreWeb = Utils.findRequiredViewAsType(source, R.id.richCentreWeb, "field 'richCentreWeb'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    // A second unbind throws, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.richCentreWeb = null;
  }
}
