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

/**
 * A tap on the button starts a nine-second countdown. When it ends, ActivityApoyoFour opens and an
 * interstitial may be shown.
 */
public class ActivityApoyoThree extends AppCompatActivity {

    SharedPref sharedPref;
    private InterstitialAd adMobInterstitialAd;
    private AdView adView;
    /**
     * Counts finished countdowns since the last interstitial, starting at 1. It is static, so it
     * goes on across the instances of this screen.
     */
    static int counter = 1;
    private CountDownTimer countDownTimer;
    private FrameLayout adContainerView, adContainerViewOne, adContainerViewTwo, adContainerViewThree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apoyo_three);
        sharedPref = new SharedPref(this);

        // Google AdMob Ads
        initAdNetwork();

        clickStart();
    }

    private void clickStart() {
        CardView btnApoyo = findViewById(R.id.btnApoyo);

        // A tap starts the countdown again, so only one runs, and when it ends it opens
        // ActivityApoyoFour.
        btnApoyo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNextActivity();
            }
        });
    }

    private void startNextActivity() {

        TextView textSecond = findViewById(R.id.textSecond);
        textSecond.setVisibility(View.VISIBLE);

        // Runs 9000 ms in total, ticking about every 1000 ms.
        if (countDownTimer != null) countDownTimer.cancel();
        countDownTimer = new CountDownTimer(9000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction: 7300 ms left shows "7 SEGUNDOS.".
                textSecond.setText("FAVOR ESPERA " + String.format(Locale.getDefault(), "%d SEGUNDOS.", millisUntilFinished / 1000L));
            }

            @Override
            public void onFinish() {
                textSecond.setVisibility(View.GONE);
                // Navigation comes before the interstitial check, so ActivityApoyoFour opens
                // whether or not an ad appears.
                Intent activityChange = new Intent().setClass(ActivityApoyoThree.this, ActivityApoyoFour.class);
                startActivity(activityChange);
                showInterstitialAdNetwork();
            }
        }.start();

    }

    // Google AdMob Ads
    public void initAdNetwork() {

        // Both values must match exactly, case included. Otherwise no banner or interstitial is
        // requested, and showInterstitialAdNetwork later finds none.
        if (sharedPref.getStatusAdmobAds().equals("on") && sharedPref.getAdsType().equals("admob")) {

            MobileAds.initialize(this, sharedPref.getAdmobAppId());

            // load ad admob
            loadAdMobBannerAd();
            loadAdMobBannerAdOne();
            loadAdMobBannerAdTwo();
            loadAdMobBannerAdThree();
            // This is the only place the interstitial is requested. If it is skipped,
            // adMobInterstitialAd stays null.
            loadAdNetwork();

        }

    }

    // Admob Interstitial
    private void loadAdNetwork() {
        // Same checks as initAdNetwork, so the method stands on its own.
        if (sharedPref.getStatusAdmobAds().equals("on") && sharedPref.getAdsType().equals("admob")) {
            // An id of "0" disables the interstitial and leaves adMobInterstitialAd null.
            if (!sharedPref.getAdmobSubsidizedId().equals("0")) {

                MobileAds.initialize(this, sharedPref.getAdmobAppId());
                adMobInterstitialAd = new InterstitialAd(this);
                adMobInterstitialAd.setAdUnitId(sharedPref.getAdmobSubsidizedId());
                adMobInterstitialAd.loadAd(Tools.getAdRequest(this));

                // A new ad is requested after each close, so a later countdown can find one
                // loaded. The activity is named because inside the listener, this refers to the
                // listener.
                adMobInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        adMobInterstitialAd.loadAd(Tools.getAdRequest(ActivityApoyoThree.this));
                    }
                });

            }

        }
    }

    // Admob Interstitial, shown once every configured interval
    private void showInterstitialAdNetwork() {
        if (sharedPref.getStatusAdmobAds().equals("on") && sharedPref.getAdsType().equals("admob")) {
            if (!sharedPref.getAdmobSubsidizedId().equals("0")) {

                // With no loaded ad the counter stays put, so countdowns that end while loading
                // are not counted.
                if (adMobInterstitialAd != null && adMobInterstitialAd.isLoaded()) {
                    // With an interval of 2, the counter goes 1 to 2, then at 2 the ad shows and
                    // the counter returns to 1: one ad every second counted countdown. An interval
                    // of 1 or below shows each time.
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

    // admob ads
    public void loadAdMobBannerAd() {
        adContainerView = findViewById(R.id.admob_banner);

        // A banner id of "0" disables all four banners. Each loader checks it separately.
        if (!sharedPref.getAdmobBannerId().equals("0")) {
            // The AdView is created in a posted runnable, on the main thread, after onCreate
            // returns.
            adContainerView.post(() -> {

                // Every loader writes this single field, so it ends up holding only the last
                // banner created.
                adView = new AdView(this);

                adView.setAdUnitId(sharedPref.getAdmobBannerId());

                // Clearing first leaves at most one AdView in the container.
                adContainerView.removeAllViews();
                adContainerView.addView(adView);

                adView.setAdSize(AdSize.SMART_BANNER);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                adView.setAdListener(new AdListener() {
                    public void onAdLoaded() {
                        // Shown only after an ad loads. On failure the container is removed from
                        // layout, leaving no blank area.
                        adContainerView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        adContainerView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdOpened() {
                        // Code to be executed when an ad opens an overlay that
                        // covers the screen.
                    }

                    @Override
                    public void onAdClosed() {
                        // Code to be executed when the user is about to head back
                        // to the app after tapping on an ad.
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Code to be executed when the user has left the app.
                    }
                });

            });
        }
    }

    // admob ads
    public void loadAdMobBannerAdOne() {
        // Same ad unit id as the top banner, at medium rectangle size in its own container.
        // Banners Two and Three follow the same pattern.
        adContainerViewOne = findViewById(R.id.admob_banner_one);

        if (!sharedPref.getAdmobBannerId().equals("0")) {
            adContainerViewOne.post(() -> {

                adView = new AdView(this);

                adView.setAdUnitId(sharedPref.getAdmobBannerId());

                adContainerViewOne.removeAllViews();
                adContainerViewOne.addView(adView);

                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                adView.setAdListener(new AdListener() {
                    public void onAdLoaded() {
                        adContainerViewOne.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        adContainerViewOne.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdOpened() {
                        // Code to be executed when an ad opens an overlay that
                        // covers the screen.
                    }

                    @Override
                    public void onAdClosed() {
                        // Code to be executed when the user is about to head back
                        // to the app after tapping on an ad.
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Code to be executed when the user has left the app.
                    }
                });

            });
        }
    }

    // admob ads
    public void loadAdMobBannerAdTwo() {
        adContainerViewTwo = findViewById(R.id.admob_banner_two);

        if (!sharedPref.getAdmobBannerId().equals("0")) {
            adContainerViewTwo.post(() -> {

                adView = new AdView(this);

                adView.setAdUnitId(sharedPref.getAdmobBannerId());

                adContainerViewTwo.removeAllViews();
                adContainerViewTwo.addView(adView);

                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                adView.setAdListener(new AdListener() {
                    public void onAdLoaded() {
                        adContainerViewTwo.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        adContainerViewTwo.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdOpened() {
                        // Code to be executed when an ad opens an overlay that
                        // covers the screen.
                    }

                    @Override
                    public void onAdClosed() {
                        // Code to be executed when the user is about to head back
                        // to the app after tapping on an ad.
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Code to be executed when the user has left the app.
                    }
                });

            });
        }
    }

    // admob ads
    public void loadAdMobBannerAdThree() {
        adContainerViewThree = findViewById(R.id.admob_banner_three);

        if (!sharedPref.getAdmobBannerId().equals("0")) {
            adContainerViewThree.post(() -> {

                adView = new AdView(this);

                adView.setAdUnitId(sharedPref.getAdmobBannerId());

                adContainerViewThree.removeAllViews();
                adContainerViewThree.addView(adView);

                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                adView.setAdListener(new AdListener() {
                    public void onAdLoaded() {
                        adContainerViewThree.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        adContainerViewThree.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdOpened() {
                        // Code to be executed when an ad opens an overlay that
                        // covers the screen.
                    }

                    @Override
                    public void onAdClosed() {
                        // Code to be executed when the user is about to head back
                        // to the app after tapping on an ad.
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Code to be executed when the user has left the app.
                    }
                });

            });
        }
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) countDownTimer.cancel();
        Tools.destroyAdViews(adContainerView, adContainerViewOne, adContainerViewTwo, adContainerViewThree);
        super.onDestroy();
    }
}
