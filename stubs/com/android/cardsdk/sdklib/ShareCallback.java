/** Stand-in for the card SDK, which no registry serves: told whether a share started. */
package com.android.cardsdk.sdklib;

public interface ShareCallback {
    void onShareResult(boolean isSuccess);
}
