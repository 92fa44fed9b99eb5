/*
 * Assigns the activity's four view fields from its layout and clears them on unbind. It wires no
 * click handlers; the activity sets its listeners itself in initAllMembersView. The one-argument
 * constructor searches the window's decor view, so the content view must already be set.
 */
package com.landelia.artist.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landelia.artist.R;

public class YuyueclassActivity_ViewBinding implements Unbinder {
  private YuyueclassActivity target;

  public YuyueclassActivity_ViewBinding(YuyueclassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public YuyueclassActivity_ViewBinding(YuyueclassActivity target, View source) {
    this.target = target;

    target.et_xingming = Utils.findRequiredViewAsType(source, R.id.et_xingming, "field 'et_xingming'", TextView.class);
    target.et_classtime = Utils.findRequiredViewAsType(source, R.id.et_classtime, "field 'et_classtime'", TextView.class);
    target.eduguizhe = Utils.findRequiredViewAsType(source, R.id.eduguizhe, "field 'eduguizhe'", TextView.class);
    target.tv_queren = Utils.findRequiredViewAsType(source, R.id.tv_queren, "field 'tv_queren'", TextView.class);
  }

  @Override
  public void unbind() {
    YuyueclassActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_xingming = null;
    target.et_classtime = null;
    target.eduguizhe = null;
    target.tv_queren = null;
  }
}
