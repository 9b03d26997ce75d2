// Stand-in for the Google Mobile Ads AdListener: ads are not rebuilt here. Since the stand-in ads
// never load, no callback is ever made.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
