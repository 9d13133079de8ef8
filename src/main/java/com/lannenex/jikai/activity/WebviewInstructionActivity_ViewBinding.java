/*
 * Assigns WebviewInstructionActivity's four image views, progress bar and web view from a root
 * view, and sends clicks on ll_back to onBtnClick through a DebouncingOnClickListener. ll_back has
 * no field in the activity, so its view is kept only here, which lets unbind remove the listener.
 * unbind nulls every bound field and may run once; a second call throws IllegalStateException.
 */
package com.lannenex.jikai.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannenex.jikai.R;
import com.lannenex.jikai.widget.X5WebView;

public class WebviewInstructionActivity_ViewBinding implements Unbinder {
  private WebviewInstructionActivity target;

  private View llBackView;

  @UiThread
  public WebviewInstructionActivity_ViewBinding(WebviewInstructionActivity target) {
    // The decor view is the root of the whole window, so lookups cover the full activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebviewInstructionActivity_ViewBinding(WebviewInstructionActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the given class. The quoted
    // field name appears in that error.
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.iv_logo1 = Utils.findRequiredViewAsType(source, R.id.iv_logo1, "field 'iv_logo1'", ImageView.class);
    target.iv_logocompany = Utils.findRequiredViewAsType(source, R.id.iv_logocompany, "field 'iv_logocompany'", ImageView.class);
    target.iv_logotext = Utils.findRequiredViewAsType(source, R.id.iv_logotext, "field 'iv_logotext'", ImageView.class);
    target.myProgressBar = Utils.findRequiredViewAsType(source, R.id.myProgressBar, "field 'myProgressBar'", ProgressBar.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", X5WebView.class);
    // The message names only the method, because ll_back is bound for clicks and not to a field.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onBtnClick'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Calls through the constructor's target parameter captured by the listener.
        target.onBtnClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebviewInstructionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_bg = null;
    target.iv_logo1 = null;
    target.iv_logocompany = null;
    target.iv_logotext = null;
    target.myProgressBar = null;
    target.webview = null;

    // Removes the listener first, so the view no longer reaches the activity through it, then
    // drops this holder's reference.
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
