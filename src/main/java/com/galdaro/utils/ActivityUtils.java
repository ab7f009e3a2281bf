/*
 * Holds one Activity in a static field; it stays null until setMainActivity runs.
 */
package com.galdaro.utils;

import android.app.Activity;

public class ActivityUtils {
    private static Activity mainActivity;

    public static void setMainActivity(Activity activity) {
        mainActivity = activity;
    }

    public static Activity getMainActivity() {
        return mainActivity;
    }
}
