/*
 * Connects MainActivity's @BindView fields and @OnClick handler to the views in the inflated
 * layout. The constructor looks up each required view, stores it in the activity field, and for
 * the seven bottom items also sets a DebouncingOnClickListener that forwards the tapped view to
 * onClicked. unbind reverses this: it nulls the activity's fields and removes the click listeners.
 * It can run only once per binding.
 */
package com.landelia.artist;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landelia.artist.widget.NaviItem;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is also how a second unbind call is detected.
   */
  private MainActivity target;

  /**
   * The clicked views are kept here, separate from the activity fields, so unbind can still remove
   * their listeners after nulling those fields.
   */
  private View niHomeClickView;

  private View niTypeClickView;

  private View niKeshiClickView;

  private View niMyClickView;

  private View niRenyuanClickView;

  private View niZuopinClickView;

  private View niKejianClickView;

  /**
   * Uses the window's decor view as the root, so lookups search the whole activity view tree.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any id missing from source makes Utils.findRequiredView throw, and the message names the field
   * and method that needed it. The bind therefore fails instead of leaving a field null.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each bottom item is found once and then used three ways: cast into the field, remembered for
    // unbind, and given its click listener.
    view = Utils.findRequiredView(source, R.id.ni_home, "field 'mNiHome' and method 'onClicked'");
    target.mNiHome = Utils.castView(view, R.id.ni_home, "field 'mNiHome'", NaviItem.class);
    niHomeClickView = view;
    // Every item's listener calls the same onClicked, which tells the items apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ni_type, "field 'mType' and method 'onClicked'");
    target.mType = Utils.castView(view, R.id.ni_type, "field 'mType'", NaviItem.class);
    niTypeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ni_keshi, "field 'ni_keshi' and method 'onClicked'");
    target.ni_keshi = Utils.castView(view, R.id.ni_keshi, "field 'ni_keshi'", NaviItem.class);
    niKeshiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ni_my, "field 'mNiMy' and method 'onClicked'");
    target.mNiMy = Utils.castView(view, R.id.ni_my, "field 'mNiMy'", NaviItem.class);
    niMyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ni_renyuan, "field 'ni_renyuan' and method 'onClicked'");
    target.ni_renyuan = Utils.castView(view, R.id.ni_renyuan, "field 'ni_renyuan'", NaviItem.class);
    niRenyuanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ni_zuopin, "field 'ni_zuopin' and method 'onClicked'");
    target.ni_zuopin = Utils.castView(view, R.id.ni_zuopin, "field 'ni_zuopin'", NaviItem.class);
    niZuopinClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ni_kejian, "field 'ni_kejian' and method 'onClicked'");
    target.ni_kejian = Utils.castView(view, R.id.ni_kejian, "field 'ni_kejian'", NaviItem.class);
    niKejianClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicked(clicked);
      }
    });
    // These three views have no click handler, so they are only looked up and cast to their field
    // types.
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.mainCoordinator = Utils.findRequiredViewAsType(source, R.id.mainCoordinator, "field 'mainCoordinator'", LinearLayout.class);
    target.mainPaper = Utils.findRequiredViewAsType(source, R.id.mainPaper, "field 'mainPaper'", ViewPager2.class);
  }

  /**
   * Must run after the activity is done with its views; afterwards the bound fields are null.
   */
  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second call finds target already null and throws instead of failing later on the nulled
    // click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNiHome = null;
    target.mType = null;
    target.ni_keshi = null;
    target.mNiMy = null;
    target.ni_renyuan = null;
    target.ni_zuopin = null;
    target.ni_kejian = null;
    target.ll_bottom = null;
    target.mainCoordinator = null;
    target.mainPaper = null;

    // Clearing each listener drops its reference to the activity held through onClicked.
    niHomeClickView.setOnClickListener(null);
    niHomeClickView = null;
    niTypeClickView.setOnClickListener(null);
    niTypeClickView = null;
    niKeshiClickView.setOnClickListener(null);
    niKeshiClickView = null;
    niMyClickView.setOnClickListener(null);
    niMyClickView = null;
    niRenyuanClickView.setOnClickListener(null);
    niRenyuanClickView = null;
    niZuopinClickView.setOnClickListener(null);
    niZuopinClickView = null;
    niKejianClickView.setOnClickListener(null);
    niKejianClickView = null;
  }
}
