/*
 * Connects RegisterActivity to its layout. The constructor finds each annotated view in the source
 * view. For tv_code and tv_login, one lookup fills the field and also gets the click listener. It
 * attaches debounced listeners to six views, each forwarding to onBtnClick. Every clickable view
 * is kept in its own field here so unbind can remove its listener. unbind clears target first,
 * then sets each of the activity's view fields to null and detaches all six listeners; a second
 * call throws.
 */
package com.lannenex.jikai.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannenex.jikai.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View view7f08016c;

  private View view7f08017d;

  private View view7f0800b4;

  private View view7f08018d;

  private View view7f080194;

  private View view7f080185;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the activity window's decor view as the search root, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view is not of the expected
    // type.
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.iv_logo1 = Utils.findRequiredViewAsType(source, R.id.iv_logo1, "field 'iv_logo1'", ImageView.class);
    target.iv_logocompany = Utils.findRequiredViewAsType(source, R.id.iv_logocompany, "field 'iv_logocompany'", ImageView.class);
    target.iv_logotext = Utils.findRequiredViewAsType(source, R.id.iv_logotext, "field 'iv_logotext'", ImageView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    // tv_code is both a field and a click target, so one findRequiredView result is cast into the
    // field and also gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tv_code' and method 'onBtnClick'");
    target.tv_code = Utils.castView(view, R.id.tv_code, "field 'tv_code'", TextView.class);
    view7f08016c = view;
    // Like the other listeners below, this debounced listener ignores a click that arrives before
    // the previous one has been handled, dampening double taps that would send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'onBtnClick'");
    target.tv_login = Utils.castView(view, R.id.tv_login, "field 'tv_login'", TextView.class);
    view7f08017d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    // cb_user_agree is only read by toRegister and is not routed through onBtnClick, so it gets no
    // listener.
    target.cb_user_agree = Utils.findRequiredViewAsType(source, R.id.cb_user_agree, "field 'cb_user_agree'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onBtnClick'");
    view7f0800b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    // ll_back, tv_register, tv_user_agree and tv_privacy_policy have no activity field; only this
    // binding holds them, so their listeners can be removed later.
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onBtnClick'");
    view7f08018d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_agree, "method 'onBtnClick'");
    view7f080194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onBtnClick'");
    view7f080185 = view;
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
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call hits the exception above.
    this.target = null;

    target.iv_bg = null;
    target.iv_logo1 = null;
    target.iv_logocompany = null;
    target.iv_logotext = null;
    target.et_phone = null;
    target.et_pwd = null;
    target.et_code = null;
    target.tv_code = null;
    target.tv_login = null;
    target.cb_user_agree = null;

    // Each stored view drops its listener, so it no longer holds the anonymous class that
    // references the activity.
    view7f08016c.setOnClickListener(null);
    view7f08016c = null;
    view7f08017d.setOnClickListener(null);
    view7f08017d = null;
    view7f0800b4.setOnClickListener(null);
    view7f0800b4 = null;
    view7f08018d.setOnClickListener(null);
    view7f08018d = null;
    view7f080194.setOnClickListener(null);
    view7f080194 = null;
    view7f080185.setOnClickListener(null);
    view7f080185 = null;
  }
}
