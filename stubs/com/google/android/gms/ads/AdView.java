// Stand-in for the Google Mobile Ads banner: ads are not rebuilt here. It touches no network and
// never receives an ad.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Not a View, unlike the library's banner.
 */
public class AdView {

    public AdView(Context context) {
    }

    public void loadAd(AdRequest request) {
    }
}
