/*
 * One shared instance. hideKeyboard takes a touch event and the activity, and it acts only when an
 * EditText holds focus and the touch falls outside that field.
 */
package com.lannenex.jikai.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Hides the soft keyboard when the user touches outside the focused input field.
 */
public class KeyboardManager {

    private KeyboardManager() {
    }

    /**
     * The holder class is loaded on the first getInstance call, so the instance is created lazily,
     * once, without locking.
     */
    private static class Holder {
        private static final KeyboardManager SINGLETON = new KeyboardManager();
    }

    public static KeyboardManager getInstance() {
        return Holder.SINGLETON;
    }

    public void hideKeyboard(MotionEvent event, Activity activity) {
        View focus = activity.getCurrentFocus();
        if (!(focus instanceof EditText)) {
            return;
        }
        Rect rect = new Rect();
        focus.getGlobalVisibleRect(rect);
        // Raw coordinates are screen-absolute, matching the global visible rect. A touch inside
        // the field keeps the keyboard open.
        if (rect.contains((int) event.getRawX(), (int) event.getRawY())) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flags 0 hides the keyboard however it was shown.
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
