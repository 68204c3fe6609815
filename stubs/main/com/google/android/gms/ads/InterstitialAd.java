// Stand-in for the Google Mobile Ads interstitial, with only the members that Player calls.
// No ad network is reached here, so no ad ever loads: isLoaded() answers false.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** No ad opens or closes, so the listener is never called. */
    public void setAdListener(AdListener adListener) {
    }

    /** Asks for an ad; none arrives without the ad network. */
    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    /** Shows nothing, since no ad is ever loaded. */
    public void show() {
    }
}
