/*
 * Binds the new-work screen's views by id into the activity's package-visible fields. The teacher,
 * date and submit views all route clicks to the one onViewClicked, which must tell them apart by
 * the view passed in. The clickable views are kept so that unbind, called once, can null the
 * fields and detach the listeners.
 */
package com.landelia.artist.activity.zuopin;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landelia.artist.R;

/**
 * Binds the new-work screen's views and connects its submit, teacher and date views to
 * onViewClicked. Written by hand, as the other bindings are kept without the annotation processor.
 */
public class ZuopinCreateActivity_ViewBinding implements Unbinder {
  private ZuopinCreateActivity target;

  private View viewEvaCreateSubmit;

  private View viewTeachername;

  private View viewTimest;

  public ZuopinCreateActivity_ViewBinding(ZuopinCreateActivity target) {
    // The decor view is the window's root, so every view of the activity can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  public ZuopinCreateActivity_ViewBinding(final ZuopinCreateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or of another type. The quoted text names
    // the field in that error.
    target.pjCreateContent = Utils.findRequiredViewAsType(source, R.id.pjCreateContent, "field 'pjCreateContent'", EditText.class);
    target.evaCreateImaList = Utils.findRequiredViewAsType(source, R.id.evaCreateImaList, "field 'evaCreateImaList'", RecyclerView.class);
    target.evaCreateContentNum = Utils.findRequiredViewAsType(source, R.id.evaCreateContentNum, "field 'evaCreateContentNum'", TextView.class);
    target.evaCreateSwitch = Utils.findRequiredViewAsType(source, R.id.evaCreateSwitch, "field 'evaCreateSwitch'", Switch.class);
    view = Utils.findRequiredView(source, R.id.teachername, "field 'teachername' and method 'onViewClicked'");
    target.teachername = Utils.castView(view, R.id.teachername, "field 'teachername'", TextView.class);
    viewTeachername = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so
    // quick taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.timest, "field 'timest' and method 'onViewClicked'");
    target.timest = Utils.castView(view, R.id.timest, "field 'timest'", TextView.class);
    viewTimest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The submit button has no field in the activity; it is held here only so its listener can be
    // removed.
    view = Utils.findRequiredView(source, R.id.evaCreateSubmit, "method 'onViewClicked'");
    viewEvaCreateSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind() {
    ZuopinCreateActivity target = this.target;
    // A second unbind throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pjCreateContent = null;
    target.evaCreateImaList = null;
    target.evaCreateContentNum = null;
    target.evaCreateSwitch = null;
    target.teachername = null;
    target.timest = null;

    // Each listener holds the activity through target. Removing them stops the views from keeping
    // the cleared activity alive.
    viewEvaCreateSubmit.setOnClickListener(null);
    viewEvaCreateSubmit = null;
    viewTeachername.setOnClickListener(null);
    viewTeachername = null;
    viewTimest.setOnClickListener(null);
    viewTimest = null;
  }
}
