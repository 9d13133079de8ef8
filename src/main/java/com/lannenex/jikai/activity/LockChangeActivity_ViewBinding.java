/*
 * Fills LockChangeActivity's four image fields and its input field from the layout, and sends
 * clicks on the back and confirm views to onBtnClick. Lookups use the decor view unless a root is
 * given, and fail with the quoted description when a view is missing or of the wrong type. unbind
 * may run once; it nulls the fields and detaches both listeners.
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

public class LockChangeActivity_ViewBinding implements Unbinder {
  private LockChangeActivity target;

  /**
   * Kept only so unbind can detach the click listener from the back view.
   */
  private View view2131230900;

  /**
   * Kept only so unbind can detach the click listener from the confirm view.
   */
  private View view2131231120;

  @UiThread
  public LockChangeActivity_ViewBinding(LockChangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockChangeActivity_ViewBinding(final LockChangeActivity target, View source) {
    this.target = target;

    View view;
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.iv_logo1 = Utils.findRequiredViewAsType(source, R.id.iv_logo1, "field 'iv_logo1'", ImageView.class);
    target.iv_logocompany = Utils.findRequiredViewAsType(source, R.id.iv_logocompany, "field 'iv_logocompany'", ImageView.class);
    target.iv_logotext = Utils.findRequiredViewAsType(source, R.id.iv_logotext, "field 'iv_logotext'", ImageView.class);
    target.et_change = Utils.findRequiredViewAsType(source, R.id.et_change, "field 'et_change'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onBtnClick'");
    view2131230900 = view;
    // A debouncing listener ignores repeat clicks arriving before the first one has been handled,
    // which keeps a quick double tap from reaching onBtnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onBtnClick'");
    view2131231120 = view;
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
    LockChangeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a second call fails the null check above instead of touching
    // already-nulled fields.
    this.target = null;

    target.iv_bg = null;
    target.iv_logo1 = null;
    target.iv_logocompany = null;
    target.iv_logotext = null;
    target.et_change = null;

    view2131230900.setOnClickListener(null);
    view2131230900 = null;
    view2131231120.setOnClickListener(null);
    view2131231120 = null;
  }
}
