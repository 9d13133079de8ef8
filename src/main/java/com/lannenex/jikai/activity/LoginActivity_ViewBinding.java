/*
 * Connects LoginActivity's annotated image, input and checkbox fields and its onBtnClick handler
 * to views in its layout, and undoes that on unbind. Six clickable views each get a listener that
 * forwards to onBtnClick: back, login, register, forgot password, user agreement and privacy
 * policy. Each of the six is kept in its own field so unbind can clear its listener.
 */
package com.lannenex.jikai.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannenex.jikai.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses a null value to detect a second call.
   */
  private LoginActivity target;

  private View view7f090078;

  private View view7f0900b3;

  private View view7f0900bd;

  private View view7f0900cf;

  private View view7f0900ec;

  private View view7f0900d5;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // When only the activity is given, the lookups search under its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type. A layout that drops one
    // of these ids therefore fails here at bind time, not later with a null field.
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.iv_logo1 = Utils.findRequiredViewAsType(source, R.id.iv_logo1, "field 'iv_logo1'", ImageView.class);
    target.iv_logocompany = Utils.findRequiredViewAsType(source, R.id.iv_logocompany, "field 'iv_logocompany'", ImageView.class);
    target.iv_logotext = Utils.findRequiredViewAsType(source, R.id.iv_logotext, "field 'iv_logotext'", ImageView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    target.cb_user_agree = Utils.findRequiredViewAsType(source, R.id.cb_user_agree, "field 'cb_user_agree'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onBtnClick'");
    view7f090078 = view;
    // The debouncing listener skips a repeat click that comes in before the main thread resets it,
    // so one quick double tap runs onBtnClick once, and login is sent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onBtnClick'");
    view7f0900b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onBtnClick'");
    view7f0900bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onBtnClick'");
    view7f0900cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_agree, "method 'onBtnClick'");
    view7f0900ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onBtnClick'");
    view7f0900d5 = view;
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
    LoginActivity target = this.target;
    // Calling unbind twice throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding its views after unbind.
    target.iv_bg = null;
    target.iv_logo1 = null;
    target.iv_logocompany = null;
    target.iv_logotext = null;
    target.et_phone = null;
    target.et_pwd = null;
    target.cb_user_agree = null;

    // Each stored view loses its listener, so none of the six can still call onBtnClick on this
    // activity.
    view7f090078.setOnClickListener(null);
    view7f090078 = null;
    view7f0900b3.setOnClickListener(null);
    view7f0900b3 = null;
    view7f0900bd.setOnClickListener(null);
    view7f0900bd = null;
    view7f0900cf.setOnClickListener(null);
    view7f0900cf = null;
    view7f0900ec.setOnClickListener(null);
    view7f0900ec = null;
    view7f0900d5.setOnClickListener(null);
    view7f0900d5 = null;
  }
}
