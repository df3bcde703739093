// Stand-in for AdMob's banner view, with no network: once loaded it shows a plain placeholder, a solid
// strip at its size's height.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private AdListener listener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    /**
     * The id is ignored here; AdMob's loadAd needs it set first.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize size) {
        adSize = size;
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void loadAd(AdRequest request) {
        request.answer(getContext(), () -> {
            if (destroyed)
                return;
            setMinimumHeight(Math.round(adSize.height * getResources().getDisplayMetrics().density));
            setBackgroundColor(Color.rgb(30, 136, 229));
            listener.onAdLoaded();
        }, errorCode -> {
            if (!destroyed)
                listener.onAdFailedToLoad(errorCode);
        });
    }

    /** Ends the banner: a load still pending no longer answers. */
    public void destroy() {
        destroyed = true;
    }
}
