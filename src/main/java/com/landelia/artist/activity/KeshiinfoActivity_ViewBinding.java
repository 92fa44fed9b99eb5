/*
 * Butter Knife binding for KeshiinfoActivity. It finds the recycler, the refresh layout and four
 * summary text views in the root, which defaults to the window's decor view, and assigns them to
 * the activity's fields; unbind nulls the same six fields. Required-view lookups make a layout
 * missing any of these ids fail at bind time.
 */
package com.landelia.artist.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landelia.artist.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class KeshiinfoActivity_ViewBinding implements Unbinder {
  private KeshiinfoActivity target;

  public KeshiinfoActivity_ViewBinding(KeshiinfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public KeshiinfoActivity_ViewBinding(KeshiinfoActivity target, View source) {
    this.target = target;

    target.publicRecycler = Utils.findRequiredViewAsType(source, R.id.publicRecycler, "field 'publicRecycler'", RecyclerView.class);
    target.publicRefresh = Utils.findRequiredViewAsType(source, R.id.publicRefresh, "field 'publicRefresh'", SmartRefreshLayout.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.zongkec = Utils.findRequiredViewAsType(source, R.id.zongkec, "field 'zongkec'", TextView.class);
    target.yishiyks = Utils.findRequiredViewAsType(source, R.id.yishiyks, "field 'yishiyks'", TextView.class);
    // quyueke is not bound here; the activity finds it itself with findViewById.
    target.shengyukes = Utils.findRequiredViewAsType(source, R.id.shengyukes, "field 'shengyukes'", TextView.class);
  }

  @Override
  public void unbind() {
    KeshiinfoActivity target = this.target;
    // A second unbind throws, because target is nulled before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publicRecycler = null;
    target.publicRefresh = null;
    target.nickname = null;
    target.zongkec = null;
    target.yishiyks = null;
    target.shengyukes = null;
  }
}
