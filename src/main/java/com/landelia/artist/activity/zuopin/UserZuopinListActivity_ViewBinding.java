/*
 * Connects the list activity's publicRecycler and publicRefresh fields to the views with those ids
 * under a root view, and nulls them again on unbind. A view that is absent or of another type
 * causes an immediate failure.
 */
package com.landelia.artist.activity.zuopin;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landelia.artist.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class UserZuopinListActivity_ViewBinding implements Unbinder {
  private UserZuopinListActivity target;

  @UiThread
  public UserZuopinListActivity_ViewBinding(UserZuopinListActivity target) {
    // When no root is passed, the window's decor view is used, so the layout has to be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserZuopinListActivity_ViewBinding(UserZuopinListActivity target, View source) {
    this.target = target;

    target.publicRecycler = Utils.findRequiredViewAsType(source, R.id.publicRecycler, "field 'publicRecycler'", RecyclerView.class);
    target.publicRefresh = Utils.findRequiredViewAsType(source, R.id.publicRefresh, "field 'publicRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserZuopinListActivity target = this.target;
    // target is cleared by the first unbind, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publicRecycler = null;
    target.publicRefresh = null;
  }
}
