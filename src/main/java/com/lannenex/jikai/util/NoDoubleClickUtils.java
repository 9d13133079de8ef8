/*
 * Flags a call as a double click when it comes within 500 ms of the previous call from any caller.
 */
package com.lannenex.jikai.util;

public class NoDoubleClickUtils {

    private static long lastClickTime;
    private static final int SPACE_TIME = 500;

    //屏蔽快速点击
    public synchronized static boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        boolean isDoubleClick;
        if (currentTime - lastClickTime > SPACE_TIME) {
            isDoubleClick = false;
        } else {
            isDoubleClick = true;
        }
        // Updated on every call, so steady rapid taps keep being blocked.
        lastClickTime = currentTime;
        return isDoubleClick;
    }
}
