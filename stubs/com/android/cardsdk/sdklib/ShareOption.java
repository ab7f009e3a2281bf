/** Stand-in for the card SDK, which no registry serves: the share channels. */
package com.android.cardsdk.sdklib;

public enum ShareOption {
    FACEBOOK, WHATSAPP, MESSENGER, SYSTEM
}
