/*
 * Connects ZhuxiaoActivity's fields to the views in its layout and sends clicks on the send-code
 * and next views to onViewClicked. Each view must exist under the given root with the expected
 * type. unbind clears the fields and both listeners, and it throws if called twice.
 */
package com.landelia.artist.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landelia.artist.R;

public class ZhuxiaoActivity_ViewBinding implements Unbinder {
  private ZhuxiaoActivity target;

  /**
   * These fields keep the two click targets so unbind can remove their listeners; logoutNext has
   * no field of its own on the activity.
   */
  private View view7f0901dc;

  private View view7f0901da;

  public ZhuxiaoActivity_ViewBinding(ZhuxiaoActivity target) {
    // The decor view is the search root, so the activity's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public ZhuxiaoActivity_ViewBinding(final ZhuxiaoActivity target, View source) {
    this.target = target;

    View view;
    target.logoutPhone = Utils.findRequiredViewAsType(source, R.id.logoutPhone, "field 'logoutPhone'", TextView.class);
    target.logoutTextCode = Utils.findRequiredViewAsType(source, R.id.logoutTextCode, "field 'logoutTextCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.logoutSenTextCode, "field 'logoutSenTextCode' and method 'onViewClicked'");
    target.logoutSenTextCode = Utils.castView(view, R.id.logoutSenTextCode, "field 'logoutSenTextCode'", TextView.class);
    view7f0901dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.testWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'testWebview'", WebView.class);
    // weblayout is bound as a plain View, so no cast is needed.
    target.weblayout = Utils.findRequiredView(source, R.id.weblayout, "field 'weblayout'");
    view = Utils.findRequiredView(source, R.id.logoutNext, "method 'onViewClicked'");
    view7f0901da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind() {
    ZhuxiaoActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logoutPhone = null;
    target.logoutTextCode = null;
    target.logoutSenTextCode = null;
    target.testWebview = null;
    target.weblayout = null;

    // Removing the listeners drops the anonymous listeners that reference the activity.
    view7f0901dc.setOnClickListener(null);
    view7f0901dc = null;
    view7f0901da.setOnClickListener(null);
    view7f0901da = null;
  }
}
