/*
 * Static double-tap guard shared by every caller in the process. There is one lastClickTime for
 * all buttons, so a tap accepted on one view blocks taps on every other view for a second.
 */
package com.welrolia.nonroadmachinery.utils;

/**
 * Guards against double taps: isFastClick() returns true (go ahead) when at least MIN_DELAY_TIME
 * ms have passed since the last accepted click, and false for a repeated click within that time.
 */
public class OnClickUntils {

    private static final int MIN_DELAY_TIME = 1000;
    private static long lastClickTime;

    public static boolean isFastClick() {
        long currentClickTime = System.currentTimeMillis();
        if (currentClickTime - lastClickTime >= MIN_DELAY_TIME) {
            lastClickTime = currentClickTime;
            return true;
        }
        return false;
    }
}
