/*
 * Connects a Cocos2d-x game to Chartboost and AdMob ads. onCreate stores the activity in the
 * static me, starts a Chartboost session, and builds one AdMob interstitial and a hidden top
 * banner. Static methods called by the game then post work to the UI thread through me. That work
 * shows an interstitial for a scene, toggles the banner or asks before exiting. Chartboost
 * locations are cached in onStart and recached when one closes, and the other lifecycle overrides
 * pass each activity event on to Chartboost.
 */
package com.brarorix.ice.doctor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class IceMommyNewbornBaby extends Cocos2dxActivity {
    /**
     * Read by every static method through runOnUiThread and set only in onCreate, so none of those
     * methods may run before onCreate.
     */
    static Cocos2dxActivity me = null;
    /**
     * One shared instance: onCreate creates and loads it, onAdClosed reloads it, and
     * showAdmobInterstital shows it or requests it.
     */
    private static InterstitialAd interstitial;
    private static AdView adView;

    static {
        // Loads the native game library when the class is initialised, before any activity code
        // runs.
        System.loadLibrary("cocos2dcpp");
    }

    /**
     * Given to Chartboost in onCreate; of these callbacks, only the close handler does more than
     * log.
     */
    ChartboostDelegate chartboostDelegate = new ChartboostDelegate() {
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {

        }

        public void didDisplayInterstitial(String location) {
            Log.d("Chartboost", "didDisplayInterstitial");


        }

        public void didCacheInterstitial(String location) {
            Log.d("Chartboost Interstial", "cache DONE chartboost interstial here from java..........");
        }

        public void didCloseInterstitial(String location) {


            Log.d("Chartboost Close Interstial", "..........");

            // Recaching the location that just closed keeps it ready for the next show; a location
            // outside these four is not recached.
            if (location.equals("Main Menu"))
                Chartboost.cacheInterstitial("Main Menu");
            else if (location.equals("Game Screen"))
                Chartboost.cacheInterstitial("Game Screen");
            else if (location.equals("Game Over"))
                Chartboost.cacheInterstitial("Game Over");
            else if (location.equals("Quit"))
                Chartboost.cacheInterstitial("Quit");

        }

        public void didClickInterstitial(String location) {
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        me = this;

        String appId = "YOUR_CHARTBOOST_APP_ID";
        String appSignature = "YOUR_CHARTBOOST_APP_SIGNATURE";
        // The session starts before setDelegate here and before the cacheInterstitial calls that
        // onStart makes.
        Chartboost.startWithAppId(this, appId, appSignature);
        // Notify the beginning of the session
        Chartboost.onCreate(this);
        Chartboost.setDelegate(chartboostDelegate);


        // Create the interstitial.
        interstitial = new InterstitialAd(IceMommyNewbornBaby.this);
        interstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
        // Set the ad listener to handle various events.
        interstitial.setAdListener(new AdListener() {

            public void onAdClosed() {
                // Load the next interstitial.


                Log.d("AdMob", "ad closed");

                // Reloading on close gives the next showAdmobInterstital call a freshly loaded ad.
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitial.loadAd(adRequest);

            }

            public void onAdFailedToLoad(int errorCode) {
                Log.d("AdMob", "ad error");
            }

            public void onAdLeftApplication() {
                Log.d("AdMob", "ad left");
            }

            public void onAdOpened() {
                Log.d("AdMob", "ad opened");
            }

            public void onAdLoaded() {
                Log.d("AdMob", "ad loaded");
            }
        });

        // First load, so an ad can be ready before the game asks for one.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Begin loading your interstitial.

        interstitial.loadAd(adRequest);


        adView = new AdView(this);
        adView.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
        adView.setAdSize(AdSize.SMART_BANNER);
        LinearLayout.LayoutParams adParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);


        // Together with MATCH_PARENT width, this places the banner across the full top edge over
        // the game view.
        adParams.gravity = Gravity.TOP;
        adView.loadAd(new AdRequest.Builder().build());


        addContentView(adView, adParams);

        // Hidden until the game calls setAdmobBannerVisibility("true"), though the load started
        // above goes on in the meantime.
        adView.setVisibility(View.GONE);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                Log.d("AdMob", "banner onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

                String errormsg = "NULL";
                // Turns the known codes into text for the log; any other code leaves "NULL", so
                // the log reads "banner onAdFailedToLoad NULL".
                switch (errorCode) {
                    case AdRequest.ERROR_CODE_INTERNAL_ERROR: {
                        errormsg = "Internal Error";
                        break;
                    }
                    case AdRequest.ERROR_CODE_INVALID_REQUEST: {
                        errormsg = "Invalid Request";
                        break;
                    }
                    case AdRequest.ERROR_CODE_NETWORK_ERROR: {
                        errormsg = "Network Error";
                        break;
                    }
                    case AdRequest.ERROR_CODE_NO_FILL: {
                        errormsg = "No Fill";
                        break;
                    }
                }

                Log.d("AdMob", "banner onAdFailedToLoad " + errormsg);

            }
        });

    }

    @Override

    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Create a stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        return glSurfaceView;
    }


    /**
     * Maps the game's scene names to Chartboost locations: "main" to "Main Menu", "mid" to "Game
     * Screen", "last" to "Game Over" and "quit" to "Quit". For the first three, a location with
     * nothing cached falls back to showAdmobInterstital. For "quit" nothing is shown, and an
     * unknown scene does nothing. scene must not be null because equals is called on it.
     */
    public static void showChartBoostInterstital(final String scene) {


        me.runOnUiThread(new Runnable() {

            public void run() {

                Log.d("Chartboost Interstial", "caching chartboost interstial here from java..........");


                if (scene.equals("main")) {
                    if (Chartboost.hasInterstitial("Main Menu"))
                        Chartboost.showInterstitial("Main Menu");
                    else
                        showAdmobInterstital();
                } else if (scene.equals("mid")) {
                    if (Chartboost.hasInterstitial("Game Screen"))
                        Chartboost.showInterstitial("Game Screen");
                    else
                        showAdmobInterstital();
                } else if (scene.equals("last")) {
                    if (Chartboost.hasInterstitial("Game Over"))
                        Chartboost.showInterstitial("Game Over");
                    else
                        showAdmobInterstital();
                } else if (scene.equals("quit")) {
                    if (Chartboost.hasInterstitial("Quit"))
                        Chartboost.showInterstitial("Quit");
                }


            }
        });

    }


    /**
     * Only the exact string "true" shows the banner; any other value, such as "TRUE" or "1", hides
     * it.
     */
    public static void setAdmobBannerVisibility(final String showAdmobBanner) {

        me.runOnUiThread(new Runnable() {


            public void run() {

                if (showAdmobBanner.equals("true"))
                    adView.setVisibility(View.VISIBLE);
                else
                    adView.setVisibility(View.GONE);


            }
        });


    }

    /**
     * Runs on the UI thread. It uses the single shared interstitial that onCreate creates and
     * onAdClosed reloads. If none is loaded, as after a failed load, it requests one for the next call.
     */
    public static void showAdmobInterstital() {
        me.runOnUiThread(new Runnable() {

            public void run() {
                // If the ad is not loaded, this call shows nothing and only starts a load, so the
                // next call can show it.
                if (interstitial.isLoaded())
                    interstitial.show();
                else
                    interstitial.loadAd(new AdRequest.Builder().build());
                // Logged after either branch, including when only a reload was requested.
                Log.d("Admob Interstial", "Showing Admob interstial here from java..........");

            }
        });

    }


    @Override
    protected void onStart() {
        super.onStart();
        // Notify the beginning of the session
        Chartboost.onStart(this);

        // Each start caches all four locations used by showChartBoostInterstital and by the close
        // handler's recache.
        Chartboost.cacheInterstitial("Main Menu");
        Chartboost.cacheInterstitial("Game Screen");
        Chartboost.cacheInterstitial("Game Over");
        Chartboost.cacheInterstitial("Quit");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Notify the beginning of the session
        Chartboost.onResume(this);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // me holds this same activity once onCreate has run.
        Chartboost.onStop(me);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Notify the end of the session
        Chartboost.onPause(this);


    }

    @Override
    public void onDestroy() {
        // The banner is released before the activity itself tears down.
        adView.destroy();
        super.onDestroy();
        // Notify the end of the session
        Chartboost.onDestroy(this);

    }

    @Override
    public void onBackPressed() {
        // If an interstitial is on screen, close it.
        if (Chartboost.onBackPressed()) {
            return;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Shows a confirmation that back presses and outside taps cannot dismiss, because
     * setCancelable is false. Exit finishes the activity and ends the process, while Not Now only
     * dismisses the dialog.
     */
    public static void showExitDialog() {
        me.runOnUiThread(new Runnable() {

            public void run() {
                // Uses me as the dialog context because this static method has no instance of its
                // own.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(me);

                alertDialogBuilder.setTitle("IcePrincessNewBornBaby");
                alertDialogBuilder
                        .setMessage("Are you sure you want to exit!")
                        .setCancelable(false)
                        .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                me.finish();
                                // Runs after finish, so the process stops right away rather than
                                // waiting for the usual activity teardown.
                                System.exit(0);
                            }
                        }
                        )

                        .setNegativeButton("Not Now", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();

                // show it
                alertDialog.show();
            }
        });

    }


}
