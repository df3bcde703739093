// Stand-in for AdMob's interstitial, with no network: show() on a loaded ad opens it, and it closes at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Context context;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void loadAd(AdRequest request) {
        request.answer(context, () -> {
            loaded = true;
            listener.onAdLoaded();
        }, errorCode -> listener.onAdFailedToLoad(errorCode));
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Opens a loaded ad, no longer loaded, and closes it at once (posted); does nothing otherwise. */
    public void show() {
        if (!loaded)
            return;
        loaded = false;
        listener.onAdOpened();
        // This closes unprompted; in AdMob the user dismisses the ad.
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdClosed());
    }
}
