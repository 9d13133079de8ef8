/*
 * Builds a title-less waiting dialog with a transparent window over an inflated spinner layout;
 * the Builder only makes it, so the caller shows and dismisses it.
 */
package com.lannenex.jikai.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lannenex.jikai.R;

/**
 * Waiting dialog: a spinner with an optional message under it.
 */
public class CustomAlterProgressDialog extends android.app.Dialog {

    public CustomAlterProgressDialog(Context context) {
        super(context);
        // Must come before setContentView, which build() calls.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private final Context context;
        /**
         * Back cancels it unless setCancelable(false) is called.
         */
        private boolean cancelable = true;
        private String msg;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** An empty or null message hides the text, leaving the spinner alone. */
        public Builder setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        public CustomAlterProgressDialog build() {
            CustomAlterProgressDialog dialog = new CustomAlterProgressDialog(context);
            View root = LayoutInflater.from(context).inflate(R.layout.dialog_custom_progress, null);
            TextView tvMsg = root.findViewById(R.id.progress_msg);
            if (TextUtils.isEmpty(msg)) {
                tvMsg.setVisibility(View.GONE);
            } else {
                // The text view is not made visible here, so it keeps the visibility the layout
                // gives it.
                tvMsg.setText(msg);
            }
            dialog.setContentView(root);
            // getWindow() can be null, hence the check; the transparent background leaves only the
            // layout visible.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.setCancelable(cancelable);
            // Touching outside never closes it, whatever setCancelable says; only back follows
            // that flag.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
