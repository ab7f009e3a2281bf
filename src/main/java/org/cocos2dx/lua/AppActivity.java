/*
 * Hosts the game screen and forwards its lifecycle, result, focus, new-intent and permission
 * callbacks to one SDKCenter built in onCreate. Every override calls the framework's super method
 * first and then the matching SDKCenter method, passing this activity where that method takes one.
 * The sdkCenter field is public and not final, so an instance assigned after onCreate receives all
 * later callbacks; SDKCenterTest relies on this to watch check results.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galdaro.SDKCenter;

public class AppActivity extends Activity {
    /** The bridge that the Lua side calls into. */
    public SDKCenter sdkCenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before any other callback arrives, because every override below uses
        // sdkCenter without a null check.
        sdkCenter = new SDKCenter(this);
        sdkCenter.onCreate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sdkCenter.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
        sdkCenter.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        sdkCenter.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sdkCenter.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sdkCenter.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        sdkCenter.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sdkCenter.onDestroy(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        sdkCenter.onWindowFocusChanged(this, hasFocus);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        sdkCenter.onNewIntent(this, intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Unlike the lifecycle forwards, this passes no activity; tests call it directly to stand
        // for the user's answer to a permission request.
        sdkCenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
