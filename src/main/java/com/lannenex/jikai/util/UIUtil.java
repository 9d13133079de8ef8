package com.lannenex.jikai.util;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

/**
 * Toasts, inflation and size conversion with the application context. Toasts may be asked for
 * from any thread; they are shown on the main thread.
 */
public class UIUtil {

    public static void showToast(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showToastLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(final String msg, final int duration) {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ContextUtil.getContext(), msg, duration).show();
            }
        });
    }

    /**
     * Inflates without a parent.
     */
    public static View inflate(int layoutResId) {
        return LayoutInflater.from(ContextUtil.getContext()).inflate(layoutResId, null);
    }

    public static int dp2px(int dp) {
        float density = ContextUtil.getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
