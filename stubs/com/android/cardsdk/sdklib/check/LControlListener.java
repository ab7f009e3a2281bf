/** Stand-in for the card SDK, which no registry serves: told the location check's result. */
package com.android.cardsdk.sdklib.check;

public interface LControlListener {
    void reCheckOK();

    void callback(boolean result);
}
