// Stand-in for the NFC SDK's generated BuildConfig (com.zenrador.nfc.sdk, not to be had): a release build.
package com.zenrador.nfc.sdk;

public final class BuildConfig {
    public static final boolean DEBUG = false;

    private BuildConfig() {
    }
}
