/** Stand-in for the cocos2d-x Lua layer: logs each event as the JSON text that Lua would receive. */
package org.cocos2dx.lua;

import android.util.Log;

import java.util.HashMap;

import org.json.JSONObject;

public class NativeLuaBridge {
    public static void CallSdkEventListener(HashMap<String, Object> mapParam) {
        Log.i("NativeLuaBridge", new JSONObject(mapParam).toString());
    }
}
