/*
 * Robolectric tests that start the manifest's launcher activity and then call the game's static
 * entry points, checking the layout, which ad network answers each scene, the banner's visibility
 * and size, how the AdMob interstitial reloads, back handling and the exit dialog. Each test calls
 * launch() first, so the Chartboost locations are cached and the AdMob loads have answered before
 * anything is shown. Ad loads and interstitial closes are posted to the main looper, so idle()
 * must run before their log lines appear. Chartboost keeps its cache in static state, and
 * ShadowLog is cleared before each call whose logs are read.
 */
package com.brarorix.ice.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdView;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class IceMommyNewbornBabyTest {
    /**
     * The Chartboost locations that launch must cache, in the same order as the scene names main,
     * mid, last and quit used below.
     */
    private static final String[] LOCATIONS = {"Main Menu", "Game Screen", "Game Over", "Quit"};

    @Before
    public void printLog() {
        // Echoes Android log calls to the console, while ShadowLog still records them for the
        // assertions.
        ShadowLog.stream = System.out;
    }

    /** Starts the manifest's launcher activity as Android's launcher does, and lets the ads answer. */
    private Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Takes the class name from the launch intent, so the test starts whatever activity the
        // manifest marks as the launcher.
        Class<? extends Activity> start = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(start, intent).setup();
        // setup() runs create, start and resume, but AdRequest posts its answer to the main
        // looper, so idling delivers the "ad loaded" callbacks.
        idle();
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ViewGroup content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    /** What the ads log while the native game asks for the scene's ad. */
    private static List<String> adsShownFor(String scene) {
        // Clears the log so only lines caused by this one call are returned.
        ShadowLog.clear();
        IceMommyNewbornBaby.showChartBoostInterstital(scene);
        return ShadowLog.getLogs().stream()
                .filter(log -> Set.of("Chartboost", "AdMob").contains(log.tag))
                .map(log -> log.msg).collect(Collectors.toList());
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static List<String> adMobLog() {
        return ShadowLog.getLogsForTag("AdMob").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void launch_laysGlViewWithHiddenBannerOnTopAndLoadsAds() throws Exception {
        Activity activity = launch();

        assertTrue(activity instanceof IceMommyNewbornBaby);
        assertTrue(content(activity).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        View banner = content(activity).getChildAt(1);
        assertTrue(banner instanceof AdView);
        assertEquals(View.GONE, banner.getVisibility());
        for (String location : LOCATIONS)
            assertTrue(location, Chartboost.hasInterstitial(location));
        // Uses containsAll because other lines can sit between these two.
        assertTrue(adMobLog().containsAll(List.of("ad loaded", "banner onAdLoaded")));
    }

    @Test
    public void sceneAd_showsChartboostAtItsLocationElseFallsBackToAdMob() throws Exception {
        launch();
        String[][] scenes = {{"main", "Main Menu"}, {"mid", "Game Screen"}, {"last", "Game Over"}, {"quit", "Quit"}};
        for (String[] scene : scenes) {
            // The first request displays the cached Chartboost ad, and showInterstitial removes
            // that location from the cache.
            assertEquals(List.of("didDisplayInterstitial"), adsShownFor(scene[0]));
            assertFalse(scene[1], Chartboost.hasInterstitial(scene[1]));
            // With the location no longer cached, the test expects "ad opened" from the AdMob
            // interstitial for each scene except quit, which expects nothing.
            assertEquals(scene[0], scene[0].equals("quit") ? List.of() : List.of("ad opened"), adsShownFor(scene[0]));
            // Runs the posted onAdClosed and the reload it triggers, so the next scene finds a
            // loaded interstitial.
            idle();
        }
        // A scene name outside the four must produce no ad at all.
        assertEquals(List.of(), adsShownFor("other"));
    }

    @Test
    public void closedChartboostAd_isCachedAgainAtItsLocation() throws Exception {
        launch();
        for (String scene : new String[] {"main", "mid", "last", "quit"}) {
            IceMommyNewbornBaby.showChartBoostInterstital(scene);
            // Closing the ad on screen calls didCloseInterstitial, and the test expects every
            // location to be cached again afterwards.
            assertTrue(Chartboost.onBackPressed());
            for (String location : LOCATIONS)
                assertTrue(scene + " " + location, Chartboost.hasInterstitial(location));
        }
    }

    @Test
    public void bannerVisibility_onlyExactTrueShowsTheLoadedStrip() throws Exception {
        Activity activity = launch();
        View banner = content(activity).getChildAt(1);
        // "TRUE" checks that the match is case-sensitive, and the second "true" checks that the
        // banner can be shown again after it was hidden.
        String[] values = {"true", "TRUE", "true", "false"};
        int[] expected = {View.VISIBLE, View.GONE, View.VISIBLE, View.GONE};
        for (int i = 0; i < values.length; i++) {
            IceMommyNewbornBaby.setAdmobBannerVisibility(values[i]);
            assertEquals(values[i], expected[i], banner.getVisibility());
        }

        IceMommyNewbornBaby.setAdmobBannerVisibility("true");
        idle();
        assertEquals(0, banner.getTop());
        // AdView sets its minimum height to round(50 × density): at density 1.0 that is 50 px, and
        // at 2.0 it is 100 px.
        assertEquals(Math.round(50 * activity.getResources().getDisplayMetrics().density), banner.getHeight());
        assertTrue(banner.getBackground() instanceof ColorDrawable);
    }

    @Test
    public void adMobInterstitial_showsWhenLoadedAndLoadsAFreshOneOnClose() throws Exception {
        launch();
        ShadowLog.clear();
        IceMommyNewbornBaby.showAdmobInterstital();
        // The first show clears the loaded flag and posts the close, so this second call finds no
        // ad loaded.
        IceMommyNewbornBaby.showAdmobInterstital();
        idle();
        // The second show finds none loaded and requests one, beside the one that onAdClosed requests.
        assertEquals(List.of("ad opened", "ad closed", "ad loaded", "ad loaded"), adMobLog());
    }

    @Test
    public void adMobInterstitial_failedAtStart_isRequestedAgainByTheNextShow() throws Exception {
        // Saves the network so it can be restored after launch.
        NetworkInfo network = connectivity().getActiveNetworkInfo();
        // With no active network, each AdRequest answers ERROR_CODE_NETWORK_ERROR (2), so the
        // interstitial requested at launch fails.
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        launch();
        shadowOf(connectivity()).setActiveNetworkInfo(network);
        ShadowLog.clear();
        // Nothing is loaded yet, so the test expects this show to request a load, which idle()
        // then delivers.
        IceMommyNewbornBaby.showAdmobInterstital();
        idle();
        IceMommyNewbornBaby.showAdmobInterstital();
        // No idle() follows the second show, so its posted close has not run and "ad closed" is
        // missing from the log.
        assertEquals(List.of("ad loaded", "ad opened"), adMobLog());
    }

    @Test
    public void bannerWithNoNetwork_logsNetworkError() throws Exception {
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        launch();
        // Error code 2 is expected to be logged by name, after the banner's tag.
        assertTrue(adMobLog().contains("banner onAdFailedToLoad Network Error"));
    }

    @Test
    public void back_closesChartboostAdOnScreenElseFinishes() throws Exception {
        Activity activity = launch();
        IceMommyNewbornBaby.showChartBoostInterstital("main");
        // The first back press closes the Chartboost ad on screen, so the activity stays and the
        // ad is cached again.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertTrue(Chartboost.hasInterstitial("Main Menu"));

        // With no ad on screen, Chartboost.onBackPressed answers false and the activity finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitDialog_notNowKeepsPlayingAndExitEndsTheProcess() throws Exception {
        Activity activity = launch();
        IceMommyNewbornBaby.showExitDialog();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("IcePrincessNewBornBaby", shadowOf(dialog).getTitle().toString());
        assertEquals("Are you sure you want to exit!", shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        IceMommyNewbornBaby.showExitDialog();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // A one-element array, so the anonymous SecurityManager can record the status.
        int[] exitStatus = {-1};
        // Turns System.exit into a SecurityException that records the status. The empty
        // checkPermission allows every other check, including the later setSecurityManager(null).
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        } catch (SecurityException expected) {
        } finally {
            // Always removes the manager, even if the click did not exit.
            System.setSecurityManager(null);
        }
        assertTrue(activity.isFinishing());
        // Still -1 if exit was never called, so a value of 0 proves the process ended with status
        // 0.
        assertEquals(0, exitStatus[0]);
    }
}
