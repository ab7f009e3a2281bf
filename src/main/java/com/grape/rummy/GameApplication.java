/*
 * Process start hook: runs the framework's onCreate, then SDKCenter.initApplication with this
 * application.
 */
package com.grape.rummy;

import android.app.Application;

import com.galdaro.SDKCenter;

public class GameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SDKCenter.initApplication(this);
    }
}
