// Stand-in for the Google Mobile Ads listener, with only the callback that Player overrides.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
