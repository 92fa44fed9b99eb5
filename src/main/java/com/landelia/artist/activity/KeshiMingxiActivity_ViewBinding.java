/*
 * Binds KeshiMingxiActivity's recycler and refresh layout by id from the given root view, or from
 * the window's decor view in the one-argument form. unbind nulls both fields and throws if called
 * a second time. Once unbound, the activity's null check in onFinish keeps late replies from
 * touching them.
 */
package com.landelia.artist.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landelia.artist.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class KeshiMingxiActivity_ViewBinding implements Unbinder {
  private KeshiMingxiActivity target;

  public KeshiMingxiActivity_ViewBinding(KeshiMingxiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public KeshiMingxiActivity_ViewBinding(KeshiMingxiActivity target, View source) {
    this.target = target;

    target.publicRecycler = Utils.findRequiredViewAsType(source, R.id.publicRecycler, "field 'publicRecycler'", RecyclerView.class);
    target.publicRefresh = Utils.findRequiredViewAsType(source, R.id.publicRefresh, "field 'publicRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    KeshiMingxiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publicRecycler = null;
    target.publicRefresh = null;
  }
}
