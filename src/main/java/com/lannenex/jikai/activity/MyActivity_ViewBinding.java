/*
 * Binds MyActivity's nine view fields to its layout and routes six clickable views to onBtnClick,
 * then undoes both on unbind. Lookup starts from the decor view when no root is given. tv_login
 * and ll_exit serve as both fields and click targets, while ll_back, ll_change, ll_shouhuan and
 * ll_info only get listeners. Each clickable view is held in its own field so unbind can detach
 * its listener.
 */
package com.lannenex.jikai.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannenex.jikai.R;

public class MyActivity_ViewBinding implements Unbinder {
  private MyActivity target;

  /**
   * These six fields keep the clicked views, in order tv_login, ll_exit, ll_back, ll_change,
   * ll_shouhuan, ll_info, so unbind can clear each listener.
   */
  private View view2131231101;

  private View view2131230905;

  private View view2131230900;

  private View view2131230902;

  private View view2131230921;

  private View view2131230906;

  @UiThread
  public MyActivity_ViewBinding(MyActivity target) {
    // Uses the decor view as the root, so ids are searched through the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyActivity_ViewBinding(final MyActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with its quoted description if the layout lacks the id or the
    // view has another type, so the layout and the fields must stay in step.
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.iv_logo1 = Utils.findRequiredViewAsType(source, R.id.iv_logo1, "field 'iv_logo1'", ImageView.class);
    target.iv_logocompany = Utils.findRequiredViewAsType(source, R.id.iv_logocompany, "field 'iv_logocompany'", ImageView.class);
    target.iv_logotext = Utils.findRequiredViewAsType(source, R.id.iv_logotext, "field 'iv_logotext'", ImageView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    // The view is found once, cast for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'onBtnClick'");
    target.tv_login = Utils.castView(view, R.id.tv_login, "field 'tv_login'", TextView.class);
    view2131231101 = view;
    // All six listeners forward to the same onBtnClick, which dispatches on the view id;
    // debouncing ignores rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    target.ll_login_no = Utils.findRequiredViewAsType(source, R.id.ll_login_no, "field 'll_login_no'", LinearLayout.class);
    target.ll_login = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'll_login'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_exit, "field 'll_exit' and method 'onBtnClick'");
    target.ll_exit = Utils.castView(view, R.id.ll_exit, "field 'll_exit'", RelativeLayout.class);
    view2131230905 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    // The remaining four views have no fields and are looked up only to attach listeners.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onBtnClick'");
    view2131230900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change, "method 'onBtnClick'");
    view2131230902 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shouhuan, "method 'onBtnClick'");
    view2131230921 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_info, "method 'onBtnClick'");
    view2131230906 = view;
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
    MyActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be released once the activity is unbound.
    target.iv_bg = null;
    target.iv_logo1 = null;
    target.iv_logocompany = null;
    target.iv_logotext = null;
    target.tv_phone = null;
    target.tv_login = null;
    target.ll_login_no = null;
    target.ll_login = null;
    target.ll_exit = null;

    // Detaching the listeners keeps the views from calling onBtnClick on an activity that has
    // already been unbound.
    view2131231101.setOnClickListener(null);
    view2131231101 = null;
    view2131230905.setOnClickListener(null);
    view2131230905 = null;
    view2131230900.setOnClickListener(null);
    view2131230900 = null;
    view2131230902.setOnClickListener(null);
    view2131230902 = null;
    view2131230921.setOnClickListener(null);
    view2131230921 = null;
    view2131230906.setOnClickListener(null);
    view2131230906 = null;
  }
}
