/*
 * Connects PwdForgetSecondActivity to its layout. The constructor looks up each annotated view in
 * the source view, stores it in the activity's fields, and attaches debounced click listeners to
 * ll_back and tv_sure that both forward to onBtnClick. The two clickable views are also kept here
 * so unbind can detach their listeners. unbind may run only once; after it, target is null.
 */
package com.lannenex.jikai.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannenex.jikai.R;

public class PwdForgetSecondActivity_ViewBinding implements Unbinder {
  private PwdForgetSecondActivity target;

  private View view7f0800b4;

  private View view7f080190;

  @UiThread
  public PwdForgetSecondActivity_ViewBinding(PwdForgetSecondActivity target) {
    // With only the activity given, lookups search its window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PwdForgetSecondActivity_ViewBinding(final PwdForgetSecondActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given type, so a layout change that drops a view fails here.
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.iv_logo1 = Utils.findRequiredViewAsType(source, R.id.iv_logo1, "field 'iv_logo1'", ImageView.class);
    target.iv_logocompany = Utils.findRequiredViewAsType(source, R.id.iv_logocompany, "field 'iv_logocompany'", ImageView.class);
    target.iv_logotext = Utils.findRequiredViewAsType(source, R.id.iv_logotext, "field 'iv_logotext'", ImageView.class);
    target.et_pwdnew = Utils.findRequiredViewAsType(source, R.id.et_pwdnew, "field 'et_pwdnew'", EditText.class);
    target.et_pwdnew_retry = Utils.findRequiredViewAsType(source, R.id.et_pwdnew_retry, "field 'et_pwdnew_retry'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onBtnClick'");
    view7f0800b4 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, which dampens fast double taps on back or confirm.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onBtnClick'");
    view7f080190 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PwdForgetSecondActivity target = this.target;
    // A second unbind call is rejected with an exception instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_bg = null;
    target.iv_logo1 = null;
    target.iv_logocompany = null;
    target.iv_logotext = null;
    target.et_pwdnew = null;
    target.et_pwdnew_retry = null;

    // Removing the listeners stops the views from holding the anonymous classes that reference
    // target.
    view7f0800b4.setOnClickListener(null);
    view7f0800b4 = null;
    view7f080190.setOnClickListener(null);
    view7f080190 = null;
  }
}
