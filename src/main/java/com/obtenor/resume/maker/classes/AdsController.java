package com.obtenor.resume.maker.classes;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The one place the screens ask for ads: a banner per screen and one shared interstitial.
 */
public class AdsController {

    private static AdsController instance;

    private final InterstitialAd interstitialAd;

    private AdsController(Context context) {
        interstitialAd = new InterstitialAd(context);
        // Once an interstitial is closed, the next one is requested.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestInterstitial();
            }
        });
        requestInterstitial();
    }

    public static synchronized AdsController getInstance(Context context) {
        if (instance == null) {
            instance = new AdsController(context.getApplicationContext());
        }
        return instance;
    }

    private void requestInterstitial() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Requests a banner into adView; the "ad" label stays until one has loaded.
     */
    public void bannerAds(final AdView adView, final TextView adsText) {
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adsText.setVisibility(View.GONE);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the interstitial when one has loaded, otherwise requests one for a later call.
     */
    public void showInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            requestInterstitial();
        }
    }

    public void showDirectCallInterstitialAds() {
        showInterstitial();
    }
}
