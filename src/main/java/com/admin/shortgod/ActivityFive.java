/*
 * Shows a screen with up to four banner ads and one card that, once tapped, runs a five-second
 * countdown, opens ActivityList, may show an interstitial, and closes itself. Every ad depends on
 * SharedPref settings: the status must be "on", the type "admob", and the relevant unit id
 * different from "0"; here the interstitial uses the interstitial id. initAdNetwork runs in
 * onCreate before the card is wired, so ads load while the screen is shown. The interstitial is
 * requested again after each close, and a static counter decides on which loaded navigation it
 * appears.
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

public class ActivityFive extends AppCompatActivity {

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
     * Counts the loaded-ad navigations toward the interstitial. It is static: this instance
     * finishes after navigating, and the next visit goes on from the same count.
     */
    static int counter = 1;
    /**
     * Held so a second tap can cancel the running countdown and onDestroy can stop it before it
     * fires.
     */
    private CountDownTimer countDownTimer;
    /**
     * Stays null when ads are off or the interstitial id is "0"; showInterstitialAdNetwork checks
     * for that.
     */
    private InterstitialAd adMobInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_five);
        sharedPref = new SharedPref(this);

        initAdNetwork();

        CardView cv = findViewById(R.id.actFive);
        cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNextActivity();
            }
        });
    }

    /**
     * Each tap cancels any running countdown before starting a new one, so taps reset the wait to
     * five seconds rather than queuing several navigations to ActivityList.
     */
    private void startNextActivity() {
        final TextView textSec = findViewById(R.id.textSecond);
        textSec.setVisibility(View.VISIBLE);

        if (countDownTimer != null) countDownTimer.cancel();
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Truncating division turns 3700 ms left into 3, shown as "FAVOR ESPERA 3
                // SEGUNDOS.".
                textSec.setText("FAVOR ESPERA " + String.format(Locale.getDefault(), "%d SEGUNDOS.", millisUntilFinished / 1000L));
            }

            @Override
            public void onFinish() {
                textSec.setVisibility(View.GONE);
                Intent intent = new Intent().setClass(ActivityFive.this, ActivityList.class);
                startActivity(intent);

                // The ad check runs after ActivityList is started and before finish, while this
                // activity still holds the loaded interstitial.
                showInterstitialAdNetwork();
                // Finishing removes this screen from the back stack, so Back from ActivityList
                // does not return here and a new visit creates a new instance with fresh ads; only
                // the static counter carries over.
                finish();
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
                // An interstitial id of "0" skips creating the ad.
                if (!sharedPref.getAdmobInterstitialId().equals("0")) {
                    MobileAds.initialize(this, sharedPref.getAdmobAppId());
                    adMobInterstitialAd = new InterstitialAd(this);
                    adMobInterstitialAd.setAdUnitId(sharedPref.getAdmobInterstitialId());
                    adMobInterstitialAd.loadAd(Tools.getAdRequest(this));
                    // After each close the ad is requested again, so a later navigation can find a
                    // fresh ad loaded.
                    adMobInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            adMobInterstitialAd.loadAd(Tools.getAdRequest(ActivityFive.this));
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
                if (!sharedPref.getAdmobInterstitialId().equals("0")) {
                    if (this.adMobInterstitialAd != null && this.adMobInterstitialAd.isLoaded()) {
                        // Shows the ad on every Nth loaded call, where N is the stored interval.
                        // With N = 2 the first call moves the counter to 2 and the second shows
                        // the ad and resets it to 1. An interval of 1 or below shows every time.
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
        // Cancelling keeps a pending onFinish from opening ActivityList after this screen is
        // destroyed; after a normal finish the timer has already run out.
        if (countDownTimer != null) countDownTimer.cancel();
        // Containers that were never looked up are passed as null.
        Tools.destroyAdViews(adContainerView, adContainerViewOne, adContainerViewTwo, adContainerViewThree);
        super.onDestroy();
    }
}
