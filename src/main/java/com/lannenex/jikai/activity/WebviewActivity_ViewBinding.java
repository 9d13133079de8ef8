/*
 * Assigns WebviewActivity's five view fields from a root view and sends clicks on the header's
 * left and right views to onBtnClick through DebouncingOnClickListener. The two clickable views
 * are also kept here, so unbind can remove their listeners after nulling the activity's fields.
 * unbind may run once; a second call throws IllegalStateException.
 */
package com.lannenex.jikai.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannenex.jikai.R;
import com.lannenex.jikai.widget.X5WebView;

public class WebviewActivity_ViewBinding implements Unbinder {
  private WebviewActivity target;

  private View headerLeftView;

  private View headerRightView;

  @UiThread
  public WebviewActivity_ViewBinding(WebviewActivity target) {
    // Uses the window's decor view as the root, so ids anywhere in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebviewActivity_ViewBinding(WebviewActivity target, View source) {
    this.target = target;

    View view;
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
    // One lookup serves both the field and the click listener. The message names both uses, so a
    // missing view reports each of them.
    view = Utils.findRequiredView(source, R.id.header_left, "field 'headerLeft' and method 'onBtnClick'");
    target.headerLeft = Utils.castView(view, R.id.header_left, "field 'headerLeft'", TextView.class);
    // Held so unbind can detach the listener without going through the activity's field, which it
    // has already nulled.
    headerLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Uses the constructor's target parameter, not the field, so this call does not depend on
        // the field unbind clears. unbind removes this listener anyway.
        target.onBtnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_right, "field 'headerRight' and method 'onBtnClick'");
    target.headerRight = Utils.castView(view, R.id.header_right, "field 'headerRight'", TextView.class);
    headerRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    target.myProgressBar = Utils.findRequiredViewAsType(source, R.id.myProgressBar, "field 'myProgressBar'", ProgressBar.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", X5WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTitle = null;
    target.headerLeft = null;
    target.headerRight = null;
    target.myProgressBar = null;
    target.webview = null;

    // Clearing the listeners stops the views from keeping a reference back to the activity through
    // the listener objects.
    headerLeftView.setOnClickListener(null);
    headerLeftView = null;
    headerRightView.setOnClickListener(null);
    headerRightView = null;
  }
}
