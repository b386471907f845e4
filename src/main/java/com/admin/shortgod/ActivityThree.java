/*
 * Shows a screen with one card that starts a five-second countdown, then opens ActivityFour,
 * requests an interstitial and finishes this screen. onCreate creates the SharedPref, and
 * initAdNetwork loads a smart banner, three medium rectangles and an interstitial, but only when
 * ads are "on" with type "admob". showInterstitialAdNetwork shows the interstitial only when it is
 * loaded and this class's own static counter has reached the stored interval. onDestroy cancels
 * the timer and passes the four banner containers to Tools.destroyAdViews.
 */
package com.admin.shortgod;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Locale;

public class ActivityThree extends AppCompatActivity {

    /**
     * Holds the ad settings; it must be set before initAdNetwork runs, because every ad method
     * reads it.
     */
    SharedPref sharedPref;
    /**
     * Overwritten by each banner loader, so it ends up referring to the last banner built.
     */
    private AdView adView;
    private FrameLayout adContainerView;
    private FrameLayout adContainerViewOne;
    private FrameLayout adContainerViewTwo;
    private FrameLayout adContainerViewThree;

    /**
     * Null unless ads are "on", the type is "admob" and the interstitial id is not "0".
     */
    private InterstitialAd adMobInterstitialAd;

    /**
     * Static and separate from ActivityOne's counter; it persists across instances of this
     * activity within the process.
     */
    static int counter = 1;
    /**
     * Kept so that a new tap or onDestroy can cancel a pending countdown.
     */
    private CountDownTimer countDownTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three);
        
        // Created before initAdNetwork, which reads settings from it immediately.
        sharedPref = new SharedPref(this);
        // inisiasi admob network
        initAdNetwork();

        /* **************************************
         *          Inisiasi Click Act Three        *
         **************************************** */

        CardView start = findViewById(R.id.actThree);
        // Each tap goes through startNextActivity, which restarts any countdown already running.
        start.setOnClickListener(view -> {
            // membuka tab
            startNextActivity();

        });

    }

    /* **************************************
     *          Inisiasi VIEW                       *
     **************************************** */

    private void startNextActivity() {
        
        // The label is fetched on each call, captured by the timer callbacks and made visible
        // before the first tick sets its text.
        TextView textSecond = findViewById(R.id.textSecond);
        textSecond.setVisibility(View.VISIBLE);

        // Without this cancel, two taps would leave two timers running, each of which would open
        // ActivityFour.
        if (countDownTimer != null) countDownTimer.cancel();
        // Counts down 5000 ms, ticking about every 1000 ms.
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                // The remaining milliseconds are truncated to whole seconds, so 2500 ms left is
                // shown as "2 SEGUNDOS.".
                textSecond.setText("FAVOR ESPERA " + String.format(Locale.getDefault(), "%d SEGUNDOS.", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {

                // Order: hide the label, open ActivityFour, try the interstitial, then finish so
                // that Back does not return to this screen.
                textSecond.setVisibility(View.GONE);
                Intent mainIntent = new Intent().setClass(ActivityThree.this, ActivityFour.class);
                startActivity(mainIntent);

                // menampilkan admob interstitial ads
                showInterstitialAdNetwork();
                finish();
            }
        }.start();
    }

    /* **************************************
     *          init ads                            *
     **************************************** */

    public void initAdNetwork() {
        // Any status other than "on", or any type other than "admob", skips every banner and the
        // interstitial.
        if (sharedPref.getStatusAdmobAds().equals("on")) {
            if (sharedPref.getAdsType().equals("admob")) {
                // The SDK is initialised with the stored app id before any ad request.
                MobileAds.initialize(this, sharedPref.getAdmobAppId());
                loadAdMobBannerAd();
                loadAdMobBannerAdOne();
                loadAdMobBannerAdTwo();
                loadAdMobBannerAdThree();
                // The interstitial load is started after all four banner setups have been queued.
                loadAdNetwork();
            }
        }
    }

    /* **************************************
     *          Inisiasi AdMob interstitial           *
     **************************************** */

    private void loadAdNetwork() {
        // Re-checks the same settings, so this method loads nothing when ads are off even if it is
        // called directly.
        if (sharedPref.getStatusAdmobAds().equals("on")) {
            if (sharedPref.getAdsType().equals("admob")) {
                // An interstitial id of "0" disables only the interstitial, not the banners.
                if (!sharedPref.getAdmobInterstitialId().equals("0")) {
                    MobileAds.initialize(this, sharedPref.getAdmobAppId());
                    adMobInterstitialAd = new InterstitialAd(this);
                    adMobInterstitialAd.setAdUnitId(sharedPref.getAdmobInterstitialId());
                    adMobInterstitialAd.loadAd(Tools.getAdRequest(this));
                    // Requests a new ad whenever the shown one is closed, so later calls can find
                    // one loaded.
                    adMobInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            adMobInterstitialAd.loadAd(Tools.getAdRequest(ActivityThree.this));
                        }
                    });
                }
            }
        }
    }

    private void showInterstitialAdNetwork() {
        if (sharedPref.getStatusAdmobAds().equals("on")) {

            if (sharedPref.getAdsType().equals("admob")) {
                if (!sharedPref.getAdmobInterstitialId().equals("0")) {

                    // With no loaded ad, the counter does not move, so a missing ad does not count
                    // as a turn.
                    if (adMobInterstitialAd != null && adMobInterstitialAd.isLoaded()) {
                        // Example with an interval of 2: the first call with a loaded ad moves the
                        // counter from 1 to 2, and the next shows the ad and resets it to 1. An
                        // interval of 1 or less shows the ad every time.
                        if (counter >= sharedPref.getAdmobInterstitialInterval()) {
                            adMobInterstitialAd.show();
                            counter = 1;
                        } else {
                            counter++;
                        }
                    }
                }
            }
        }
    }

    /* **************************************
     *          Inisiasi AdMob Banner                 *
     **************************************** */

    public void loadAdMobBannerAd() {
        // A banner id of "0" skips this container and leaves adContainerView null.
        if (!sharedPref.getAdmobBannerId().equals("0")) {
            adContainerView = findViewById(R.id.admob_banner);
            // Posting defers the AdView creation to the main thread's queue until after onCreate
            // returns.
            adContainerView.post(() -> {
                adView = new AdView(ActivityThree.this);
                adView.setAdUnitId(sharedPref.getAdmobBannerId());
                // Emptying the container first avoids stacking AdViews if the block runs more than
                // once.
                adContainerView.removeAllViews();
                adContainerView.addView(adView);
                adView.setAdSize(AdSize.SMART_BANNER);

                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                // On a failed load the container is hidden, and on a successful one it is shown;
                // the other overrides are empty.
                adView.setAdListener(new AdListener() {
                    public void onAdClosed() {
                    }

                    public void onAdFailedToLoad(int error) {
                        adContainerView.setVisibility(View.GONE);
                    }

                    public void onAdLeftApplication() {
                    }

                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLoaded() {
                        adContainerView.setVisibility(View.VISIBLE);
                    }
                });
            });
        }
    }

    /**
     * Same steps as loadAdMobBannerAd, but it fills admob_banner_one with a medium rectangle under
     * the shared banner id.
     */
    public void loadAdMobBannerAdOne() {
        if (!sharedPref.getAdmobBannerId().equals("0")) {
            adContainerViewOne = findViewById(R.id.admob_banner_one);
            adContainerViewOne.post(() -> {
                adView = new AdView(ActivityThree.this);
                adView.setAdUnitId(sharedPref.getAdmobBannerId());
                adContainerViewOne.removeAllViews();
                adContainerViewOne.addView(adView);
                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);

                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                adView.setAdListener(new AdListener() {
                    public void onAdClosed() {
                    }

                    public void onAdFailedToLoad(int error) {
                        adContainerViewOne.setVisibility(View.GONE);
                    }

                    public void onAdLeftApplication() {
                    }

                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLoaded() {
                        adContainerViewOne.setVisibility(View.VISIBLE);
                    }
                });
            });
        }
    }

    /**
     * Fills admob_banner_two with a medium rectangle; its visibility follows the load result.
     */
    public void loadAdMobBannerAdTwo() {
        if (!sharedPref.getAdmobBannerId().equals("0")) {
            adContainerViewTwo = findViewById(R.id.admob_banner_two);
            adContainerViewTwo.post(() -> {
                adView = new AdView(ActivityThree.this);
                adView.setAdUnitId(sharedPref.getAdmobBannerId());
                adContainerViewTwo.removeAllViews();
                adContainerViewTwo.addView(adView);
                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);

                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                adView.setAdListener(new AdListener() {
                    public void onAdClosed() {
                    }

                    public void onAdFailedToLoad(int error) {
                        adContainerViewTwo.setVisibility(View.GONE);
                    }

                    public void onAdLeftApplication() {
                    }

                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLoaded() {
                        adContainerViewTwo.setVisibility(View.VISIBLE);
                    }
                });
            });
        }
    }

    /**
     * Fills admob_banner_three with a medium rectangle; the container stays null when the banner
     * id is "0".
     */
    public void loadAdMobBannerAdThree() {
        if (!sharedPref.getAdmobBannerId().equals("0")) {
            adContainerViewThree = findViewById(R.id.admob_banner_three);
            adContainerViewThree.post(() -> {
                adView = new AdView(ActivityThree.this);
                adView.setAdUnitId(sharedPref.getAdmobBannerId());
                adContainerViewThree.removeAllViews();
                adContainerViewThree.addView(adView);
                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);

                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                adView.setAdListener(new AdListener() {
                    public void onAdClosed() {
                    }

                    public void onAdFailedToLoad(int error) {
                        adContainerViewThree.setVisibility(View.GONE);
                    }

                    public void onAdLeftApplication() {
                    }

                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLoaded() {
                        adContainerViewThree.setVisibility(View.VISIBLE);
                    }
                });
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Stops a pending onFinish from opening ActivityFour after this screen is gone.
        if (countDownTimer != null) countDownTimer.cancel();
        // Containers that were skipped are passed as null.
        Tools.destroyAdViews(adContainerView, adContainerViewOne, adContainerViewTwo, adContainerViewThree);
        super.onDestroy();
    }
}
