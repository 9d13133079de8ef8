/*
 * Binds the views of a ProductActivity to its package-private fields and wires its back button.
 * The constructor looks up each ID under the source view, casts the result, assigns it to the
 * target, and attaches a debouncing click listener to ll_back that calls onBtnClick. The layout
 * must already be inflated when binding runs, or the lookups fail. unbind nulls the fields and
 * detaches the listener, and a binding can be cleared only once.
 */
package com.lannenex.jikai.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannenex.jikai.R;
import com.lannenex.jikai.widget.TouchyWebView;

public class ProductActivity_ViewBinding implements Unbinder {
    private ProductActivity target;

    /**
     * Held only so that unbind can detach the click listener it set.
     */
    private View llBackView;

    @UiThread
    public ProductActivity_ViewBinding(ProductActivity target) {
        // With no source view given, lookups search the whole window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProductActivity_ViewBinding(final ProductActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the ID is absent or the view has another type, so layout
        // and fields must match.
        target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
        target.iv_logo1 = Utils.findRequiredViewAsType(source, R.id.iv_logo1, "field 'iv_logo1'", ImageView.class);
        target.iv_logocompany = Utils.findRequiredViewAsType(source, R.id.iv_logocompany, "field 'iv_logocompany'", ImageView.class);
        target.iv_logotext = Utils.findRequiredViewAsType(source, R.id.iv_logotext, "field 'iv_logotext'", ImageView.class);
        target.tv_product_name = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tv_product_name'", TextView.class);
        target.tv_product_code = Utils.findRequiredViewAsType(source, R.id.tv_product_code, "field 'tv_product_code'", TextView.class);
        target.tv_product_introduction = Utils.findRequiredViewAsType(source, R.id.tv_product_introduction, "field 'tv_product_introduction'", TextView.class);
        target.iv_product_logo = Utils.findRequiredViewAsType(source, R.id.iv_product_logo, "field 'iv_product_logo'", ImageView.class);
        target.ll_product_info = Utils.findRequiredViewAsType(source, R.id.ll_product_info, "field 'll_product_info'", LinearLayout.class);
        target.tv_product_introduction_text = Utils.findRequiredViewAsType(source, R.id.tv_product_introduction_text, "field 'tv_product_introduction_text'", TextView.class);
        target.tv_product_introduction_html = Utils.findRequiredViewAsType(source, R.id.tv_product_introduction_html, "field 'tv_product_introduction_html'", TouchyWebView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onBtnClick'");
        llBackView = view;
        // The debouncing listener drops repeated clicks that arrive in quick succession, so a
        // double tap triggers finish once.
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
        ProductActivity target = this.target;
        // A second unbind call fails here rather than nulling an already-cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_bg = null;
        target.iv_logo1 = null;
        target.iv_logocompany = null;
        target.iv_logotext = null;
        target.tv_product_name = null;
        target.tv_product_code = null;
        target.tv_product_introduction = null;
        target.iv_product_logo = null;
        target.ll_product_info = null;
        target.tv_product_introduction_text = null;
        target.tv_product_introduction_html = null;

        // Detaching the listener stops it from keeping a reference to the activity.
        llBackView.setOnClickListener(null);
        llBackView = null;
    }
}
