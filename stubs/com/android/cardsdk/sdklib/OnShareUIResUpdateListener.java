/** Stand-in for the card SDK, which no registry serves: told of a new share-UI config. */
package com.android.cardsdk.sdklib;

public interface OnShareUIResUpdateListener {
    void onResourceConfigUpdate(String config);
}
