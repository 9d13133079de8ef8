/*
 * Builds a title-less dialog from an inflated layout: the Builder stores texts, an optional custom
 * view and button listeners, and build() hides each text part left null and wires the buttons. The
 * overridden show() then makes the window transparent and 80% of the screen wide. Each build()
 * makes a new dialog from the builder's current fields.
 */
package com.lannenex.jikai.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lannenex.jikai.R;

/**
 * Alert dialog with an optional title, message or custom view and up to two buttons (取消/确定).
 * A button runs its listener, then closes the dialog.
 */
public class CustomAlterDialog extends android.app.Dialog {

    /**
     * Receives the clicked button view and the dialog, so a listener can read the custom view
     * before the dialog closes.
     */
    public interface OnDialogClickListener {
        void onDialogClick(View view, CustomAlterDialog dialog);
    }

    public CustomAlterDialog(Context context) {
        super(context);
        // requestWindowFeature must run before any content is set, which happens later in build().
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void show() {
        super.show();
        // 80% of the screen width; the layout draws its own white background.
        Window window = getWindow();
        if (window != null) {
            // Removes the theme's window background so only the layout's own background is drawn.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            // For a 1080-pixel-wide screen: (int) (1080 × 0.8f) = 864 pixels.
            lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String msg;
        private View view;
        /**
         * build() applies this one flag to both the back key and touches outside.
         */
        private boolean cancelable = true;
        private String sureText;
        private OnDialogClickListener sureListener;
        private String cancelText;
        private OnDialogClickListener cancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        /** Custom content shown under the title, in place of the message area. */
        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        /** false: neither back nor a touch outside closes the dialog. */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * A null text leaves the button hidden even when a listener is given; an empty string
         * still shows it.
         */
        public Builder setSureButton(String text, OnDialogClickListener listener) {
            this.sureText = text;
            this.sureListener = listener;
            return this;
        }

        /** The listener may be null: the button then only closes the dialog. */
        public Builder setCancelButton(String text, OnDialogClickListener listener) {
            this.cancelText = text;
            this.cancelListener = listener;
            return this;
        }

        /** Builds the dialog without showing it. */
        public CustomAlterDialog build() {
            final CustomAlterDialog dialog = new CustomAlterDialog(context);
            View root = LayoutInflater.from(context).inflate(R.layout.dialog_custom_alter, null);
            TextView tvTitle = root.findViewById(R.id.dialog_title);
            TextView tvMsg = root.findViewById(R.id.dialog_msg);
            FrameLayout flContent = root.findViewById(R.id.dialog_content);
            setText(tvTitle, title);
            setText(tvMsg, msg);
            // A set view does not hide the message, which still shows when msg is non-null;
            // without a view the frame keeps the visibility the layout gives it.
            if (view != null) {
                flContent.addView(view);
                flContent.setVisibility(View.VISIBLE);
            }
            TextView tvSure = root.findViewById(R.id.dialog_sure);
            TextView tvCancel = root.findViewById(R.id.dialog_cancel);
            setButton(dialog, tvSure, sureText, sureListener);
            setButton(dialog, tvCancel, cancelText, cancelListener);
            // The line between the buttons only when both are shown.
            root.findViewById(R.id.dialog_button_line).setVisibility(
                    sureText != null && cancelText != null ? View.VISIBLE : View.GONE);
            // With neither button set the row is hidden, and the dialog then closes by back or an
            // outside touch, or, when not cancelable, only through a dismiss() call in code.
            root.findViewById(R.id.dialog_buttons).setVisibility(
                    sureText != null || cancelText != null ? View.VISIBLE : View.GONE);
            dialog.setContentView(root);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            return dialog;
        }

        /** Builds and shows the dialog. */
        public CustomAlterDialog show() {
            // Each call builds a new dialog.
            CustomAlterDialog dialog = build();
            dialog.show();
            return dialog;
        }

        /**
         * null hides the view, while "" shows it empty.
         */
        private void setText(TextView tv, String text) {
            if (text == null) {
                tv.setVisibility(View.GONE);
            } else {
                tv.setText(text);
                tv.setVisibility(View.VISIBLE);
            }
        }

        private void setButton(final CustomAlterDialog dialog, TextView button, String text,
                               final OnDialogClickListener listener) {
            // A hidden button gets no click listener, so a listener passed with null text never
            // runs.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDialogClick(v, dialog);
                    }
                    // Closes also when the listener did not; a second dismiss does nothing.
                    dialog.dismiss();
                }
            });
        }
    }
}
