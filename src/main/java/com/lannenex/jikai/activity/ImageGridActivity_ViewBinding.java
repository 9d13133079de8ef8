/*
 * Looks up the grid view for ImageGridActivity's iv01 field and clears that field on unbind.
 */
package com.lannenex.jikai.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannenex.jikai.R;
import com.lannenex.jikai.widget.NoScrollGridview;

public class ImageGridActivity_ViewBinding implements Unbinder {
  private ImageGridActivity target;

  @UiThread
  public ImageGridActivity_ViewBinding(ImageGridActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageGridActivity_ViewBinding(ImageGridActivity target, View source) {
    this.target = target;

    target.iv01 = Utils.findRequiredViewAsType(source, R.id.iv01, "field 'iv01'", NoScrollGridview.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageGridActivity target = this.target;
    // unbind can run once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv01 = null;
  }
}
