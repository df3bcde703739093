// Stand-in for the Chartboost ad SDK, with no network: keeps the delegate, the cached locations and
// the location whose ad is on screen.
package com.chartboost.sdk;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
    private static final Set<String> cached = new HashSet<>();
    private static ChartboostDelegate delegate;
    private static String onScreen;

    /** Starts a fresh session: nothing cached, nothing on screen. */
    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        cached.clear();
        onScreen = null;
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    /**
     * This stub caches and calls the delegate at once; the real SDK downloads first.
     */
    public static void cacheInterstitial(String location) {
        cached.add(location);
        delegate.didCacheInterstitial(location);
    }

    public static boolean hasInterstitial(String location) {
        return cached.contains(location);
    }

    /** Puts a cached location's ad on screen; it is no longer cached. */
    public static void showInterstitial(String location) {
        if (cached.remove(location)) {
            onScreen = location;
            delegate.didDisplayInterstitial(location);
        }
    }

    /** Closes the ad on screen and answers true, or answers false when there is none. */
    public static boolean onBackPressed() {
        if (onScreen == null)
            return false;
        String closed = onScreen;
        onScreen = null;
        delegate.didCloseInterstitial(closed);
        return true;
    }

    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }
}
