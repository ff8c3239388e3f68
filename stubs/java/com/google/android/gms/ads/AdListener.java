/*
 * Stand-in for the ad SDK's AdListener (com.google.android.gms.ads): the callbacks an ad reports
 * to. With no ad network here only onAdFailedToLoad is ever called.
 */
package com.google.android.gms.ads;

/**
 * This stub has fewer callbacks than the SDK's class, which also reports an ad opening and being
 * clicked.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
