/*
 * Connects ForgetSecondActivity to its layout. Each annotated field is found by id under the decor
 * view, or under a given root, and cast to its declared type, with etPhone as an EditText. The
 * get-code, submit and back views get listeners that forward to onViewClicked. Those views are
 * kept so that unbind() can detach them. unbind() nulls every bound field and the target, and it
 * may run only once.
 */
package com.landelia.artist.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landelia.artist.R;

public class ForgetSecondActivity_ViewBinding implements Unbinder {
  private ForgetSecondActivity target;

  private View resetGetCodeView;
  private View tvRegisterView;
  private View ivBackView;

  /**
   * The decor view is the search root, so the content view must be set before binding, or the
   * required lookups throw.
   */
  public ForgetSecondActivity_ViewBinding(ForgetSecondActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetSecondActivity_ViewBinding(final ForgetSecondActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type makes findRequiredViewAsType throw, and the quoted string
    // names the field in the error.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCodeCode = Utils.findRequiredViewAsType(source, R.id.et_code_code, "field 'etCodeCode'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.resetGetCode, "field 'btnGetCode' and method 'onViewClicked'");
    target.btnGetCode = Utils.castView(view, R.id.resetGetCode, "field 'btnGetCode'", TextView.class);
    resetGetCodeView = view;
    // DebouncingOnClickListener ignores a click that comes before its re-enable post runs, in
    // addition to checkDoubleClick inside onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'etPass'", EditText.class);
    target.etPassConfirm = Utils.findRequiredViewAsType(source, R.id.et_pass_confirm, "field 'etPassConfirm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back binds only a click, with no field, so the view is held just for unbind().
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetSecondActivity target = this.target;
    // Clearing target first makes a second call fail here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCodeCode = null;
    target.btnGetCode = null;
    target.etPass = null;
    target.etPassConfirm = null;
    target.tvRegister = null;

    // Removing listeners stops late clicks from reaching the activity after unbind.
    resetGetCodeView.setOnClickListener(null);
    resetGetCodeView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
