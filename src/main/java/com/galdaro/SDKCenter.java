/*
 * Bridges a Lua-scripted game activity to a card SDK: the application initializes the SDK,
 * onCreate fetches common info into static fields, and a "leoCheck" request goes through a
 * location-permission step before a background check whose result is pushed to Lua. Calls from Lua
 * arrive as string-keyed maps in the doSdk methods, which post their work to the UI thread.
 * Results and SDK notifications travel back through CallSdkEventListener as maps with an
 * "event_name" entry. The static strings are shared between SDK callbacks and later events, so
 * each event carries whatever values have arrived by then.
 */
package com.galdaro;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.android.cardsdk.sdklib.CommonInfoResultListener;
import com.android.cardsdk.sdklib.OnPushClickListener;
import com.android.cardsdk.sdklib.OnShareUIResUpdateListener;
import com.android.cardsdk.sdklib.SDK;
import com.android.cardsdk.sdklib.ShareCallback;
import com.android.cardsdk.sdklib.ShareOption;
import com.android.cardsdk.sdklib.check.LControlListener;
import com.galdaro.utils.ActivityUtils;
import com.grape.rummy.R;

import java.util.HashMap;

import org.cocos2dx.extension.requestPermissionsQueue;
import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.NativeLuaBridge;
import org.cocos2dx.utils.PSNative;
import org.json.JSONObject;

public class SDKCenter implements LControlListener,OnShareUIResUpdateListener, OnPushClickListener {
    /**
     * Request code passed to the permission queue and matched in onRequestPermissionsResult to
     * recognize the location request.
     */
    static public int REQ_LOCATION_PERMISSION = 100001;
    static public boolean mOptOutEnabled = false;
    static public String mOAId = "";
    static public String mGAId  = "";
    /**
     * Share UI config text, set from the common-info callback and replaced on each
     * onResourceConfigUpdate; empty until one of them runs.
     */
    static public  String leoShareInfo = "";
    /**
     * JSON text of the common info; a check callback that fires before the SDK answers sends an
     * empty string here.
     */
    static public  String commonInfo = "";
    private  AppActivity activity;

//region Application
static public void initApplication(Application application){
    // Initializes the SDK with the channel string from resources; the activity-level SDK calls
    // below depend on this having run.
    SDK.init(application, application.getString(R.string.CHANNEL_SUB));
}
//endregion
//region activity

    public SDKCenter(AppActivity appActivity){
        // Used for UI-thread posting, permission checks, resource lookups and finishing the
        // screen.
        activity = appActivity;
        ActivityUtils.setMainActivity(activity);
    }

    public void onCreate(){

        // Asynchronous: the static fields keep their previous values until the listener fires, and
        // a null result leaves them untouched.
        SDK.getCommonInfo(new CommonInfoResultListener() {
            @Override
            public void getCommonInfoResult(JSONObject JCommonInfo) {
                if (JCommonInfo == null) {
                    return;
                }

                leoShareInfo = SDK.getShareUIResConfig();

                // optString yields an empty string when "gaid" is absent.
                mGAId = JCommonInfo.optString("gaid");
                commonInfo  = JCommonInfo.toString();
                Log.i("CommonInfo",commonInfo);
            }
        });

        // Registers this object so share-config updates reach onResourceConfigUpdate and push
        // clicks reach onPushClicked.
        SDK.setOnShareUIResUpdateListener(this);
        //注册事件
        SDK.setOnPushClickListener(this);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data){

    }
    public void onDestroy(Activity activity){
    }
    public void onRestart(Activity activity){

    }
    public void onStop(Activity activity){

    }
    public void onStart(Activity activity){

    }
    public void onResume(Activity activity){
    }
    public void onPause(Activity activity){

    }
    public void onWindowFocusChanged(Activity activity,boolean hasFocus){
    }
    public void onNewIntent(Activity activity,Intent intent){

    }

    public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults){
        Log.i("permissionsResult",(requestCode== REQ_LOCATION_PERMISSION)+"");
        // Only the location request is handled; any other request code is ignored.
        if(requestCode== REQ_LOCATION_PERMISSION){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Both fine and coarse location must be granted; if either is missing the activity
                // is finished, otherwise the check starts.
                if (activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        ||activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    activity.finish();
                }else{
                    requestSdk();
                }
            }else{
                  // requestPermission only asks on M and later, so a location result on an older
                  // version closes the activity.
                  activity.finish();
            }
        }
    }

//endregion

//region SDK

    public void  doSdkLogin()
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }
    public void  doSdkSwitchAccount()
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }
    public void doSdkQuit() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }
    public void doSdkCustom(final HashMap<String,Object> mapParam) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The selector is read from the "methon" key; a value matching none of the
                // branches does nothing.
                String method = (String) mapParam.get("methon");
                if(method.compareTo("leoCheck") == 0){
                    Log.i("doSdkCustom","leoCheck");
                    // When the SDK needs location, the check waits for the permission result;
                    // otherwise it starts at once.
                    if(SDK.needLocationPermission()){
                       requestPermission();
                    }else{
                        requestSdk();
                    }
                }else if(method.compareTo("startWebViewPage") == 0) {
                    SDK.startWebViewPage((String) mapParam.get("uid"), (String) mapParam.get("type"));
                } else if(method.compareTo("shareWithOption") == 0) {
                    final String uid = (String) mapParam.get("uid");
                    final String shareOption = (String) mapParam.get("shareOption");
                    final String exData = (String) mapParam.get("exData");
                    // valueOf throws IllegalArgumentException for a name not in ShareOption; the
                    // catch only logs it and no onShareResult event is sent.
                    try {
                        Log.i("test", ShareOption.valueOf(shareOption).toString());
                        SDK.shareWithOption(uid, ShareOption.valueOf(shareOption),  new ShareCallback() {
                                    @Override
                                    public void onShareResult(boolean isSuccess) {
                                        // This map is separate from the incoming one; it echoes
                                        // shareOption and exData so Lua can match the result to
                                        // its request.
                                        HashMap<String, Object> mapParam = new HashMap<String, Object>();
                                        mapParam.put("event_name","onShareResult");
                                        mapParam.put("shareOption",shareOption);
                                        mapParam.put("exData",exData);
                                        mapParam.put("shareResult", isSuccess);
                                        CallSdkEventListener(mapParam);
                                    }
                                });
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else if(method.compareTo("setGameUid") == 0){
                    SDK.setGameUid((String) mapParam.get("uid"));
                }else if(method.compareTo("openPolicy") == 0){
                    // Opens a URL kept as a string resource; the next branch does the same with
                    // another resource.
                    PSNative.openURL(activity.getResources().getString(R.string.LEO_Policy));
                }else if(method.compareTo("openTHC") == 0){
                    PSNative.openURL(activity.getResources().getString(R.string.LEO_THC));
                }
            }
        });
    }
    public void doSdkPay(HashMap<String,Object> mapParam)
    {
        Log.i("doSdkPay",mapParam.toString());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }
//endregion

    public  void runOnUiThread(Runnable action){
       // Posts to the held activity's main thread; Activity.runOnUiThread runs the action
       // immediately when already on that thread.
       activity.runOnUiThread(action);
    }
    static  public  void  CallSdkEventListener(final HashMap<String,Object> mapParam){
        // Every event built in this class sets an "event_name" entry before reaching this point.
        NativeLuaBridge.CallSdkEventListener(mapParam); //调用lua 层代码
    }
    /**
     * Reads a manifest meta-data value as text; any failure, such as a missing bundle or key
     * causing a NullPointerException, yields an empty string.
     */
    static public String getMetaData(Context context, String key)
    {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),PackageManager.GET_META_DATA).metaData.get(key).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    public String getMetaData(String key)
    {
        try {
            // Same lookup as the static version, through the held activity.
            return activity.getPackageManager().getApplicationInfo(activity.getPackageName(),PackageManager.GET_META_DATA).metaData.get(key).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public void requestSdk(){
        Log.i("SDKCentr","requestSdk");
        try {

            final LControlListener listener = this;
            // The check runs on a new background thread, and the SDK reports back through callback
            // on this object.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SDK.getCheckResult(activity,listener);
                }
            }).start();

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void reCheckOK() {


    }
    @Override
    public void callback(boolean result) {
        Log.w("Check Result", "result:" + result);
        // Sends "leoCallback" with the result plus the current commonInfo and leoShareInfo, which
        // may still be empty.
        HashMap<String, Object> mapParam = new HashMap<String, Object>();
        mapParam.put("event_name","leoCallback");
        mapParam.put("result", result);
        mapParam.put("commonInfo", commonInfo);
        mapParam.put("leoShareInfo", leoShareInfo);
        CallSdkEventListener(mapParam);
    }

    public void requestPermission(){
        Log.i("doSdkCustom","requestPermission");
        String[] PERMISSIONS = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
        };
        // Below M nothing is requested and no result arrives, so with location needed the check
        // never starts on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissionsQueue.requestPermissions(activity, PERMISSIONS, REQ_LOCATION_PERMISSION);
        }
    }

    public void leoShareInfo(String shareInfo){
        HashMap<String, Object> mapParam = new HashMap<String, Object>();
        mapParam.put("event_name","LeoShareInfoChange");
        mapParam.put("leoShareInfo", shareInfo);
        CallSdkEventListener(mapParam);
    }
    @Override
    public void onResourceConfigUpdate(String leoShareInfo) {
        // Updates the shared static field, then forwards the new value to Lua as
        // "LeoShareInfoChange".
        this.leoShareInfo = leoShareInfo;
        leoShareInfo(this.leoShareInfo);
    }

    @Override
    public void onPushClicked(String deepLink) {
        Log.i("onPushClicked",deepLink);

        // The deep link is forwarded unchanged under "LeoDeepLink".
        HashMap<String, Object> mapParam = new HashMap<String, Object>();
        mapParam.put("event_name","LeoDeepLink");
        mapParam.put("deepLink", deepLink);
        CallSdkEventListener(mapParam);
    }
}
