/*
 * Robolectric tests that drive SDKCenter the way the Lua side does: each call builds a string map
 * and hands it to doSdkCustom. Every event sent back to Lua is read from the "NativeLuaBridge" log
 * tag, where NativeLuaBridge writes it as JSON text. A fresh activity is built for each test, and
 * the @Before method swaps in an SDKCenter subclass whose callback records its thread and releases
 * a latch, so location-check tests can wait for a result produced off the test thread. The SDK
 * class's receive methods play the server's part for config and push events.
 */
package com.galdaro;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.android.cardsdk.sdklib.SDK;
import com.grape.rummy.R;
import com.torvovio.ModuleConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SDKCenterTest {
    private static final String[] LOCATION = {ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION};
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * setup() takes the activity through create, start and resume, so the SDKCenter built in
     * AppActivity.onCreate has already run before any test body.
     */
    private final AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

    /**
     * Count of one: the first callback releases it, and any later callback in the same test is not
     * waited for.
     */
    private final CountDownLatch checked = new CountDownLatch(1);
    /**
     * Written on the callback thread and read after await; countDown and await give the ordering
     * that makes this read see the write.
     */
    private Thread checkThread;

    @Before
    public void observeCheckResult() {
        // Replaces the instance built in onCreate. SDKCenter.commonInfo is static, so values
        // cached by the first instance stay visible, and setGameUidReachesCommonInfo calls
        // onCreate on this one to refresh them.
        activity.sdkCenter = new SDKCenter(activity) {
            @Override
            public void callback(boolean result) {
                // super runs first, so the result event is logged before the latch opens and
                // awaitCheckResult can read it.
                super.callback(result);
                checkThread = Thread.currentThread();
                checked.countDown();
            }
        };
    }

    /** The check must run off the UI thread, which here is the test's own. */
    private JSONObject awaitCheckResult() throws Exception {
        // The five-second cap turns a check that never calls back into a failure instead of a
        // hang.
        assertTrue(checked.await(5, TimeUnit.SECONDS));
        assertNotSame(Thread.currentThread(), checkThread);
        // The result must be the latest logged event, and it must be named leoCallback.
        return lastEvent("leoCallback");
    }

    private void call(String... pairs) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Arguments come as key, value, key, value; call("methon", "leoCheck") gives
        // {methon=leoCheck}, and an odd count throws on the last key.
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        activity.sdkCenter.doSdkCustom(map);
    }

    private List<JSONObject> events() throws Exception {
        List<JSONObject> events = new ArrayList<JSONObject>();
        // Robolectric clears ShadowLog between tests, so this holds only the current test's
        // events, in the order they were logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("NativeLuaBridge")) {
            events.add(new JSONObject(item.msg));
        }
        return events;
    }

    private JSONObject lastEvent(String name) throws Exception {
        List<JSONObject> events = events();
        // An empty list makes this throw, so callers must expect at least one event to exist.
        JSONObject event = events.get(events.size() - 1);
        assertEquals(name, event.getString("event_name"));
        return event;
    }

    private Intent nextStarted() {
        // Removes and returns the oldest unread started intent; it gives null once none remain, so
        // each call consumes one.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void startInitsSdkAndCachesCommonInfo() throws Exception {
        // SDK logs under "SDK" only in init, so one entry means init ran exactly once before the
        // test body.
        assertEquals(1, ShadowLog.getLogsForTag("SDK").size());
        // commonInfo is expected to be the JSON text SDK.getCommonInfo built: channel, package,
        // gaid and, once set, uid.
        JSONObject info = new JSONObject(SDKCenter.commonInfo);
        assertEquals(app.getString(R.string.CHANNEL_SUB), info.getString("channel"));
        assertEquals("com.grape.rummy", info.getString("package"));
        // SDK.getCommonInfo makes a random UUID the gaid on first use and stores it in
        // SharedPreferences, so it cannot be empty here.
        assertFalse(SDKCenter.mGAId.isEmpty());
        assertEquals(info.getString("gaid"), SDKCenter.mGAId);
        assertEquals(SDK.getShareUIResConfig(), SDKCenter.leoShareInfo);
    }

    @Test
    public void leoCheckAsksForLocationAndReportsWhenGranted() throws Exception {
        // Without location held, the check must first request both permissions under
        // REQ_LOCATION_PERMISSION and send nothing to Lua yet.
        call("methon", "leoCheck");
        assertEquals(SDKCenter.REQ_LOCATION_PERMISSION, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertTrue(events().isEmpty());
        // Granted in the shadow first, because SDK.getCheckResult rereads checkSelfPermission
        // rather than reading grantResults; new int[2] is two zeros, which is PERMISSION_GRANTED.
        shadowOf(app).grantPermissions(LOCATION);
        activity.onRequestPermissionsResult(SDKCenter.REQ_LOCATION_PERMISSION, LOCATION, new int[2]);
        // The result is expected to carry the cached commonInfo and leoShareInfo strings next to
        // result.
        JSONObject event = awaitCheckResult();
        assertTrue(event.getBoolean("result"));
        assertEquals(SDKCenter.commonInfo, event.getString("commonInfo"));
        assertEquals(SDKCenter.leoShareInfo, event.getString("leoShareInfo"));
    }

    @Test
    public void leoCheckDeniedFinishesActivity() throws Exception {
        call("methon", "leoCheck");
        int denied = PackageManager.PERMISSION_DENIED;
        // Both denied: the activity must finish and no leoCallback may be sent, so there is no
        // latch wait here.
        activity.onRequestPermissionsResult(SDKCenter.REQ_LOCATION_PERMISSION, LOCATION, new int[] {denied, denied});
        assertTrue(activity.isFinishing());
        assertTrue(events().isEmpty());
    }

    @Test
    public void leoCheckWithLocationHeldReportsAtOnce() throws Exception {
        // Granted before the call, so SDK.needLocationPermission returns false and no request is
        // made; getLastRequestedPermission stays null.
        shadowOf(app).grantPermissions(LOCATION);
        call("methon", "leoCheck");
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertTrue(awaitCheckResult().getBoolean("result"));
    }

    @Test
    public void startWebViewPageOpensSdkPage() {
        // SDK.startWebViewPage puts type and uid into the view intent's query string; they are
        // read back by name, not position.
        call("methon", "startWebViewPage", "uid", "u7", "type", "help");
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("help", intent.getData().getQueryParameter("type"));
        assertEquals("u7", intent.getData().getQueryParameter("uid"));
    }

    @Test
    public void shareWithOptionEchoesRequestInResult() throws Exception {
        // SDK.shareWithOption never receives exData, so finding it in onShareResult shows
        // SDKCenter keeps the request and echoes it back.
        call("methon", "shareWithOption", "uid", "u7", "shareOption", "WHATSAPP", "exData", "table9");
        assertEquals(Intent.ACTION_SEND, nextStarted().getAction());
        JSONObject event = lastEvent("onShareResult");
        assertEquals("WHATSAPP", event.getString("shareOption"));
        assertEquals("table9", event.getString("exData"));
        // Robolectric records the ACTION_SEND start without resolving a target, so no
        // ActivityNotFoundException occurs and the share reports success.
        assertTrue(event.getBoolean("shareResult"));
        // PIGEON is not a ShareOption constant; this call must send no event, so the count stays
        // at the one onShareResult.
        call("methon", "shareWithOption", "uid", "u7", "shareOption", "PIGEON", "exData", "table9");
        assertEquals(1, events().size());
    }

    @Test
    public void setGameUidReachesCommonInfo() throws Exception {
        // SDK.setGameUid only stores the uid; commonInfo is expected to pick it up when onCreate
        // fetches common info again.
        call("methon", "setGameUid", "uid", "u42");
        activity.sdkCenter.onCreate();
        assertEquals("u42", new JSONObject(SDKCenter.commonInfo).getString("uid"));
    }

    @Test
    public void openPolicyAndTermsOpenTheirAddresses() {
        call("methon", "openPolicy");
        // Each call must start exactly one intent whose data string equals the resource text.
        assertEquals(app.getString(R.string.LEO_Policy), nextStarted().getDataString());
        call("methon", "openTHC");
        assertEquals(app.getString(R.string.LEO_THC), nextStarted().getDataString());
    }

    @Test
    public void newShareConfigIsSentAndCarriedByNextCheck() throws Exception {
        // Plays a server push of a new config; SDK stores it and tells the registered listener,
        // which must send LeoShareInfoChange.
        SDK.receiveShareUIResConfig("{\"banner\":2}");
        assertEquals("{\"banner\":2}", lastEvent("LeoShareInfoChange").getString("leoShareInfo"));
        shadowOf(app).grantPermissions(LOCATION);
        call("methon", "leoCheck");
        // The next check must carry the new config, not the one cached at start.
        assertEquals("{\"banner\":2}", awaitCheckResult().getString("leoShareInfo"));
    }

    @Test
    public void pushClickSendsDeepLink() throws Exception {
        // SDK forwards a push click only when a listener is set, so this event shows SDKCenter
        // registered one.
        SDK.receivePushClick("game://table/9");
        assertEquals("game://table/9", lastEvent("LeoDeepLink").getString("deepLink"));
    }

    @Test
    public void getMetaDataReadsManifestOrGivesEmpty() {
        // Gives an empty string, not null, when the manifest has no such key or no meta-data at
        // all.
        assertEquals("", SDKCenter.getMetaData(app, "store"));
        Bundle metaData = new Bundle();
        metaData.putString("store", "play");
        // Writes meta-data straight into the shadow package's ApplicationInfo, as if it were
        // declared in the manifest.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        assertEquals("play", SDKCenter.getMetaData(app, "store"));
        // The instance method must read the same meta-data as the static one, and give an empty
        // string for unknown keys.
        assertEquals("play", activity.sdkCenter.getMetaData("store"));
        assertEquals("", activity.sdkCenter.getMetaData("missing"));
    }

    @Test
    public void newModulesBuildsFreshModulesByName() {
        // Keys are the module names, and each call builds new instances, so two calls never share
        // a module object.
        assertEquals(new HashSet<String>(Arrays.asList("bugly", "facebook", "adjust")), ModuleConfig.newModules().keySet());
        assertNotSame(ModuleConfig.newModules().get("bugly"), ModuleConfig.newModules().get("bugly"));
    }
}
