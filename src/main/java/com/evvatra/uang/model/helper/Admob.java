/*
 * Each method wraps its ad call in a try block and reports failures as a LogCommand notification
 * instead of throwing. loadAdmobInterstitial must run before showAdmobInterstitial, because the
 * interstitial is created only there and then reused for later loads.
 */
package com.evvatra.uang.model.helper;

import android.app.Activity;

import com.evvatra.uang.ApplicationFacade;
import com.evvatra.uang.model.domain.log.LogFactory;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Requests the banner and interstitial ads of a screen; the interstitial is shown only once loaded.
 */
public class Admob {

    public static final String NAME = "Admob";

    /**
     * Null until the first loadAdmobInterstitial call; getInterstitialAd returns it as it is, so
     * it can be null.
     */
    private InterstitialAd interstitialAd;

    public void showAdmob(Activity activity) {
        try {
            AdView adView = new AdView(activity);
            adView.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't show banner", e));
        }
    }

    public void loadAdmobInterstitial(Activity activity) {
        try {
            // Created once per Admob instance and then reused, so later calls only request a new
            // ad.
            if (interstitialAd == null) {
                interstitialAd = new InterstitialAd(activity);
            }
            interstitialAd.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't load interstitial", e));
        }
    }

    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    public void showAdmobInterstitial() {
        try {
            // Before any load the field is null; the NullPointerException lands in the catch below
            // and is logged rather than crashing. When the ad has not finished loading, nothing is
            // shown.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        } catch (Exception e) {
            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't show interstitial", e));
        }
    }
}
