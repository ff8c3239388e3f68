/*
 * Stand-in for the ad SDK's AdRequest (com.google.android.gms.ads), which is an ad service and is
 * not rebuilt here. There is no ad network behind it: every request ends unfilled.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /**
     * This builder takes no settings, unlike the SDK's builder.
     */
    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
