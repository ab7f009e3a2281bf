/** Stand-in for the cocos2d-x engine's PSNative: openURL opens the address on the main activity. */
package org.cocos2dx.utils;

import android.content.Intent;
import android.net.Uri;

import com.galdaro.utils.ActivityUtils;

public class PSNative {
    public static void openURL(String url) {
        ActivityUtils.getMainActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
