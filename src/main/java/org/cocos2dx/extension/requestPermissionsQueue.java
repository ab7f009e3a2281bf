/*
 * Static helper that passes a permission request straight to Activity.requestPermissions,
 * unchanged.
 */
package org.cocos2dx.extension;

import android.app.Activity;

public class requestPermissionsQueue {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
