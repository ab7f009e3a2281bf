/** Stand-in for the card SDK, which no registry serves: told of a push click. */
package com.android.cardsdk.sdklib;

public interface OnPushClickListener {
    void onPushClicked(String deepLink);
}
