/**
 * Stand-in for the card SDK, which no registry serves: it keeps the channel, game uid, gaid and
 * share-UI config itself; receiveShareUIResConfig and receivePushClick play its server's part.
 */
package com.android.cardsdk.sdklib;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.android.cardsdk.sdklib.check.LControlListener;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class SDK {
    private static Context context;
    private static String channel;
    private static String gameUid;
    private static String shareUIResConfig = "";
    private static OnShareUIResUpdateListener shareUIResUpdateListener;
    private static OnPushClickListener pushClickListener;

    public static void init(Context context, String channel) {
        SDK.context = context;
        SDK.channel = channel;
        Log.i("SDK", "init, channel " + channel);
    }

    public static void getCommonInfo(CommonInfoResultListener listener) {
        if (context == null) {
            listener.getCommonInfoResult(null);
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("cardsdk", Context.MODE_PRIVATE);
        String gaid = prefs.getString("gaid", null);
        if (gaid == null) {
            gaid = UUID.randomUUID().toString();
            prefs.edit().putString("gaid", gaid).apply();
        }
        try {
            listener.getCommonInfoResult(new JSONObject().put("channel", channel)
                    .put("package", context.getPackageName()).put("gaid", gaid).putOpt("uid", gameUid));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getShareUIResConfig() {
        return shareUIResConfig;
    }

    public static void setOnShareUIResUpdateListener(OnShareUIResUpdateListener listener) {
        shareUIResUpdateListener = listener;
    }

    public static void setOnPushClickListener(OnPushClickListener listener) {
        pushClickListener = listener;
    }

    /** The server sends a new share-UI config. */
    public static void receiveShareUIResConfig(String config) {
        shareUIResConfig = config;
        if (shareUIResUpdateListener != null) {
            shareUIResUpdateListener.onResourceConfigUpdate(config);
        }
    }

    /** The user clicks a push that carries this deep link. */
    public static void receivePushClick(String deepLink) {
        if (pushClickListener != null) {
            pushClickListener.onPushClicked(deepLink);
        }
    }

    public static boolean needLocationPermission() {
        return !holdsLocation(context);
    }

    public static void getCheckResult(Activity activity, LControlListener listener) {
        listener.callback(holdsLocation(activity));
    }

    private static boolean holdsLocation(Context c) {
        return c.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && c.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static void startWebViewPage(String uid, String type) {
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/page").buildUpon()
                .appendQueryParameter("type", type).appendQueryParameter("uid", uid).build()));
    }

    public static void shareWithOption(String uid, ShareOption option, ShareCallback callback) {
        boolean started = true;
        try {
            start(new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, "uid " + uid + " on " + option));
        } catch (ActivityNotFoundException e) {
            started = false;
        }
        callback.onShareResult(started);
    }

    public static void setGameUid(String uid) {
        gameUid = uid;
    }

    private static void start(Intent intent) {
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
