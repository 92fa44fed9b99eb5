/*
 * Binds the list and refresh layout of RenyuanGlActivity from a root view, and clears both fields
 * again on unbind.
 */
package com.landelia.artist.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landelia.artist.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RenyuanGlActivity_ViewBinding implements Unbinder {
  private RenyuanGlActivity target;

  public RenyuanGlActivity_ViewBinding(RenyuanGlActivity target) {
    // This constructor uses the activity's decor view as the root, so both ids must be in its
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  public RenyuanGlActivity_ViewBinding(RenyuanGlActivity target, View source) {
    this.target = target;

    target.publicRecycler = Utils.findRequiredViewAsType(source, R.id.publicRecycler, "field 'publicRecycler'", RecyclerView.class);
    target.publicRefresh = Utils.findRequiredViewAsType(source, R.id.publicRefresh, "field 'publicRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RenyuanGlActivity target = this.target;
    // target is nulled below, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publicRecycler = null;
    target.publicRefresh = null;
  }
}
