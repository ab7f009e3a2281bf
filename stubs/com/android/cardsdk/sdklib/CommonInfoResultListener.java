/** Stand-in for the card SDK, which no registry serves: called back with the common info. */
package com.android.cardsdk.sdklib;

import org.json.JSONObject;

public interface CommonInfoResultListener {
    void getCommonInfoResult(JSONObject info);
}
