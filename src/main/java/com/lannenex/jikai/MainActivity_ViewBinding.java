/*
 * Wires MainActivity's view fields and click handling to a view tree. The constructor looks up
 * each required view by id, stores it in the matching activity field, and gives three layouts
 * debounced click listeners that all forward to onBtnClick. It keeps the activity and those three
 * views so that unbind can later null the fields and detach the listeners. Binding must happen
 * before any bound field is used, and unbind may be called only once.
 */
package com.lannenex.jikai;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannenex.jikai.widget.GifView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the binding as cleared, which is how a repeated
   * unbind is detected.
   */
  private MainActivity target;

  /**
   * Kept so unbind can remove the ll_userlogo listener; the next two fields do the same for
   * ll_lock and ll_unlock.
   */
  private View view2131230924;

  private View view2131230907;

  private View view2131230923;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the quoted field if the id is absent from
    // source or the view is not of the given class. A layout change that drops or retypes one of
    // these views therefore fails here, when binding, rather than later.
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.iv_logo_main = Utils.findRequiredViewAsType(source, R.id.iv_logo_main, "field 'iv_logo_main'", ImageView.class);
    target.iv_logo1 = Utils.findRequiredViewAsType(source, R.id.iv_logo1, "field 'iv_logo1'", ImageView.class);
    target.iv_logocompany = Utils.findRequiredViewAsType(source, R.id.iv_logocompany, "field 'iv_logocompany'", ImageView.class);
    target.iv_logotext = Utils.findRequiredViewAsType(source, R.id.iv_logotext, "field 'iv_logotext'", ImageView.class);
    target.tv_userlogo = Utils.findRequiredViewAsType(source, R.id.tv_userlogo, "field 'tv_userlogo'", TextView.class);
    target.gf_lock = Utils.findRequiredViewAsType(source, R.id.gf_lock, "field 'gf_lock'", GifView.class);
    target.gf_unlock = Utils.findRequiredViewAsType(source, R.id.gf_unlock, "field 'gf_unlock'", GifView.class);
    target.ib_lock = Utils.findRequiredViewAsType(source, R.id.ib_lock, "field 'ib_lock'", ImageButton.class);
    target.ib_unlock = Utils.findRequiredViewAsType(source, R.id.ib_unlock, "field 'ib_unlock'", ImageButton.class);
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
    target.tv_lock_progress = Utils.findRequiredViewAsType(source, R.id.tv_lock_progress, "field 'tv_lock_progress'", TextView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    // Only presence is checked here, since this view just gets a listener. All three layouts share
    // onBtnClick, which tells them apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.ll_userlogo, "method 'onBtnClick'");
    view2131230924 = view;
    // The debouncing wrapper ignores further clicks until a reset posted to the main thread has
    // run, so a fast double tap reaches onBtnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_lock, "method 'onBtnClick'");
    view2131230907 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_unlock, "method 'onBtnClick'");
    view2131230923 = view;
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
    MainActivity target = this.target;
    // Clearing target first makes any second call throw here instead of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_bg = null;
    target.iv_logo_main = null;
    target.iv_logo1 = null;
    target.iv_logocompany = null;
    target.iv_logotext = null;
    target.tv_userlogo = null;
    target.gf_lock = null;
    target.gf_unlock = null;
    target.ib_lock = null;
    target.ib_unlock = null;
    target.tv_error = null;
    target.tv_lock_progress = null;
    target.tv_tip = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the activity.
    view2131230924.setOnClickListener(null);
    view2131230924 = null;
    view2131230907.setOnClickListener(null);
    view2131230907 = null;
    view2131230923.setOnClickListener(null);
    view2131230923 = null;
  }
}
