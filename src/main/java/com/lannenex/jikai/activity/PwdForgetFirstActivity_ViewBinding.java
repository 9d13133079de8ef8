/*
 * Binds the views of a PwdForgetFirstActivity to its package-private fields and wires three click
 * targets. The constructor looks up each ID under the source view, casts it and assigns it to the
 * target. tv_code, ll_back and tv_sure each get a debouncing listener that forwards to onBtnClick.
 * The layout must already be inflated before binding. unbind nulls every field and detaches all
 * three listeners, and it may run only once.
 */
package com.lannenex.jikai.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannenex.jikai.R;

public class PwdForgetFirstActivity_ViewBinding implements Unbinder {
    private PwdForgetFirstActivity target;

    /**
     * These three references are kept only so that unbind can remove the listeners they carry.
     */
    private View tvCodeView;
    private View llBackView;
    private View tvSureView;

    @UiThread
    public PwdForgetFirstActivity_ViewBinding(PwdForgetFirstActivity target) {
        // With no source view given, lookups search the whole window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PwdForgetFirstActivity_ViewBinding(final PwdForgetFirstActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the ID is missing or the view has the wrong type.
        target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
        target.iv_logo1 = Utils.findRequiredViewAsType(source, R.id.iv_logo1, "field 'iv_logo1'", ImageView.class);
        target.iv_logocompany = Utils.findRequiredViewAsType(source, R.id.iv_logocompany, "field 'iv_logocompany'", ImageView.class);
        target.iv_logotext = Utils.findRequiredViewAsType(source, R.id.iv_logotext, "field 'iv_logotext'", ImageView.class);
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
        target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
        View view;
        // tv_code is both a field and a click target, so it is looked up once and then cast for
        // the field.
        view = Utils.findRequiredView(source, R.id.tv_code, "field 'tv_code' and method 'onBtnClick'");
        target.tv_code = Utils.castView(view, R.id.tv_code, "field 'tv_code'", TextView.class);
        tvCodeView = view;
        // Debouncing drops rapid repeat taps, so one tap sends only one code request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onBtnClick'");
        llBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onBtnClick'");
        tvSureView = view;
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
        PwdForgetFirstActivity target = this.target;
        // A second unbind fails instead of clearing an already-cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_bg = null;
        target.iv_logo1 = null;
        target.iv_logocompany = null;
        target.iv_logotext = null;
        target.et_phone = null;
        target.et_code = null;
        target.tv_code = null;

        // Removing the listeners drops their references to the activity.
        tvCodeView.setOnClickListener(null);
        tvCodeView = null;
        llBackView.setOnClickListener(null);
        llBackView = null;
        tvSureView.setOnClickListener(null);
        tvSureView = null;
    }
}
