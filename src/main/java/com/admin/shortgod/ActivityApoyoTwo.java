/*
 * Shows a screen with up to four banner ads and one card that, once tapped, runs a nine-second
 * countdown before opening ActivityApoyoThree and possibly showing an interstitial ad. All ad work
 * depends on settings read from SharedPref: the ads status must be "on", the type must be "admob",
 * and each ad unit id must differ from "0". onCreate starts ad loading before wiring the card, so
 * the banners and the interstitial can load while the user reads the screen. The interstitial is
 * loaded once here and requested again whenever it is closed, and a static counter decides on
 * which loaded navigation it is actually shown.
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

public class ActivityApoyoTwo extends AppCompatActivity {

    /**
     * Each banner loader assigns this field inside its posted block, so after all four run it
     * refers to whichever AdView was created last; the listeners and onDestroy work through the
     * containers instead.
     */
    private AdView adView;
    /**
     * Containers for the four banners, one SMART_BANNER and three MEDIUM_RECTANGLE; each stays
     * null when ads are off or the banner id is "0", since only the loaders look them up.
     */
    private FrameLayout adContainerView;
    private FrameLayout adContainerViewOne;
    private FrameLayout adContainerViewTwo;

    private FrameLayout adContainerViewThree;

    SharedPref sharedPref;
    /**
     * Counts the loaded-ad navigations toward the interstitial. It is static, so it goes on across
     * the instances of this screen.
     */
    static int counter = 1;
    /**
     * Held so a second tap can cancel the running countdown and onDestroy can stop it before it
     * fires.
     */
    private CountDownTimer countDownTimer;
    /**
     * Stays null unless ads are on and the subsidized id is set, which showInterstitialAdNetwork
     * checks before use.
     */
    private InterstitialAd adMobInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apoyo_two);
        sharedPref = new SharedPref(this);

        initAdNetwork();

        clickStart();
    }

    private void clickStart() {
        CardView btn = findViewById(R.id.btnApoyo);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNextActivity();
            }
        });
    }

    /**
     * Restarts the countdown on each tap: the previous timer is cancelled first, so repeated taps
     * reset the wait to nine seconds instead of stacking timers that would each open
     * ActivityApoyoThree.
     */
    private void startNextActivity() {
        final TextView textSec = findViewById(R.id.textSecond);
        textSec.setVisibility(View.VISIBLE);

        if (countDownTimer != null) countDownTimer.cancel();
        countDownTimer = new CountDownTimer(9000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Remaining seconds come from truncating division, so a tick with 8400 ms left
                // shows "FAVOR ESPERA 8 SEGUNDOS.".
                textSec.setText("FAVOR ESPERA " + String.format(Locale.getDefault(), "%d SEGUNDOS.", millisUntilFinished / 1000L));
            }

            @Override
            public void onFinish() {
                textSec.setVisibility(View.GONE);
                // This screen is not finished here, so it stays on the back stack beneath
                // ActivityApoyoThree.
                Intent intent = new Intent().setClass(ActivityApoyoTwo.this, ActivityApoyoThree.class);
                startActivity(intent);

                // Runs after the next screen is started, and counts toward the interval only if
                // the interstitial has already loaded.
                showInterstitialAdNetwork();
            }
        }.start();
    }

    /**
     * Initializes the ads SDK with the stored app id and starts all four banners plus the
     * interstitial, but only when both the status and the type settings match; otherwise nothing
     * is looked up and every container field stays null.
     */
    public void initAdNetwork(){
        if (sharedPref.getStatusAdmobAds().equals("on")) {
            if (sharedPref.getAdsType().equals("admob")) {
                MobileAds.initialize(this, sharedPref.getAdmobAppId());
                loadAdMobBannerAd();
                loadAdMobBannerAdOne();
                loadAdMobBannerAdTwo();
                loadAdMobBannerAdThree();
                loadAdNetwork();
            }
        }
    }

    private void loadAdNetwork() {
        if (sharedPref.getStatusAdmobAds().equals("on")) {
            if (sharedPref.getAdsType().equals("admob")) {
                // An id of "0" disables the interstitial, leaving adMobInterstitialAd null.
                if (!sharedPref.getAdmobSubsidizedId().equals("0")) {
                    MobileAds.initialize(this, sharedPref.getAdmobAppId());
                    adMobInterstitialAd = new InterstitialAd(this);
                    adMobInterstitialAd.setAdUnitId(sharedPref.getAdmobSubsidizedId());
                    adMobInterstitialAd.loadAd(Tools.getAdRequest(this));
                    // After each close the ad is requested again, so a later navigation can find a
                    // fresh ad loaded.
                    adMobInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            adMobInterstitialAd.loadAd(Tools.getAdRequest(ActivityApoyoTwo.this));
                        }
                    });
                }
            }
        }
    }

    /**
     * Checks the same settings again at call time, then requires a loaded ad; when the ad is
     * missing or still loading the counter is left unchanged, so those navigations do not count
     * toward the interval.
     */
    private void showInterstitialAdNetwork() {
        if (sharedPref.getStatusAdmobAds().equals("on")) {
            if (sharedPref.getAdsType().equals("admob")) {
                if (!sharedPref.getAdmobSubsidizedId().equals("0")) {
                    if (this.adMobInterstitialAd != null && this.adMobInterstitialAd.isLoaded()) {
                        // Shows the ad on every Nth loaded call, where N is the stored interval.
                        // With N = 3 the counter goes 1 to 2, then 2 to 3, then the ad shows and
                        // the counter resets to 1. An interval of 1 or below shows every time.
                        if (counter >= sharedPref.getAdmobInterstitialInterval()) {
                            this.adMobInterstitialAd.show();
                            counter = 1;
                        } else counter++;
                    }
                }
            }
        }
    }

    /**
     * Sets up the top SMART_BANNER in admob_banner. The work is posted to the container's queue,
     * so it runs on the UI thread after onCreate returns; removeAllViews keeps a single AdView in
     * the container if this runs again, and the listener hides the container on a failed load and
     * shows it once an ad loads.
     */
    public void loadAdMobBannerAd() {
        if (!sharedPref.getAdmobBannerId().equals("0")) {
            adContainerView = findViewById(R.id.admob_banner);
            adContainerView.post(() -> {
                adView = new AdView(this);
                adView.setAdUnitId(sharedPref.getAdmobBannerId());
                adContainerView.removeAllViews();
                adContainerView.addView(adView);
                adView.setAdSize(AdSize.SMART_BANNER);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        adContainerView.setVisibility(View.GONE);
                    }

                    public void onAdLoaded() {
                        adContainerView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }
                });
            });
        }
    }

    /**
     * Same steps as loadAdMobBannerAd with a MEDIUM_RECTANGLE in admob_banner_one; all four
     * banners request the same banner id.
     */
    public void loadAdMobBannerAdOne() {
        if (!sharedPref.getAdmobBannerId().equals("0")) {
            adContainerViewOne = findViewById(R.id.admob_banner_one);
            adContainerViewOne.post(() -> {
                adView = new AdView(this);
                adView.setAdUnitId(sharedPref.getAdmobBannerId());
                adContainerViewOne.removeAllViews();
                adContainerViewOne.addView(adView);
                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        adContainerViewOne.setVisibility(View.GONE);
                    }

                    public void onAdLoaded() {
                        adContainerViewOne.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }
                });
            });
        }
    }

    /**
     * Second MEDIUM_RECTANGLE, in admob_banner_two, built the same way.
     */
    public void loadAdMobBannerAdTwo() {
        if (!sharedPref.getAdmobBannerId().equals("0")) {
            adContainerViewTwo = findViewById(R.id.admob_banner_two);
            adContainerViewTwo.post(() -> {
                adView = new AdView(this);
                adView.setAdUnitId(sharedPref.getAdmobBannerId());
                adContainerViewTwo.removeAllViews();
                adContainerViewTwo.addView(adView);
                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        adContainerViewTwo.setVisibility(View.GONE);
                    }

                    public void onAdLoaded() {
                        adContainerViewTwo.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }
                });
            });
        }
    }

    /**
     * Third MEDIUM_RECTANGLE, in admob_banner_three.
     */
    public void loadAdMobBannerAdThree() {
        if (!sharedPref.getAdmobBannerId().equals("0")) {
            adContainerViewThree = findViewById(R.id.admob_banner_three);
            adContainerViewThree.post(() -> {
                adView = new AdView(this);
                adView.setAdUnitId(sharedPref.getAdmobBannerId());
                adContainerViewThree.removeAllViews();
                adContainerViewThree.addView(adView);
                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        adContainerViewThree.setVisibility(View.GONE);
                    }

                    public void onAdLoaded() {
                        adContainerViewThree.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }
                });
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling first keeps a pending onFinish from starting ActivityApoyoThree or showing
        // the interstitial after this screen is destroyed.
        if (countDownTimer != null) countDownTimer.cancel();
        // Containers that were never looked up are passed as null.
        Tools.destroyAdViews(adContainerView, adContainerViewOne, adContainerViewTwo, adContainerViewThree);
        super.onDestroy();
    }
}
