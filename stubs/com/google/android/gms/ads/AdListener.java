// Stand-in for the Google Mobile Ads SDK's AdListener (not served by any registry). The stand-in ads never load, so
// onAdLoaded is never called.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdLoaded() {
    }
}
