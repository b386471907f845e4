/*
 * Shows a screen whose card, once tapped, runs a five-second countdown in a text view and then
 * opens ActivityThree, attempts an interstitial and closes itself. onCreate reads the ad settings
 * through SharedPref. Only when the AdMob status is on and the ad type is AdMob does it fill four
 * banner containers and preload one interstitial. The interstitial is offered only when the
 * countdown finishes, and the static counter is checked against the configured interval. onDestroy
 * cancels the timer before passing the four containers to Tools.
 */
package com.admin.shortgod;

import static com.admin.shortgod.Constans.ADMOB;
import static com.admin.shortgod.Constans.AD_STATUS_ON;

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

public class ActivityTwo extends AppCompatActivity {

    /**
     * Shared by all four banner loaders, and each posted runnable overwrites it. It ends up
     * holding whichever banner was created last, while each container keeps its own AdView as a
     * child.
     */
    private AdView adView;
    /**
     * These containers are assigned only when the banner id is not "0", so they stay null when
     * banners are off; onDestroy passes them to Tools either way.
     */
    private FrameLayout adContainerView;
    private FrameLayout adContainerViewOne;
    private FrameLayout adContainerViewTwo;
    private FrameLayout adContainerViewThree;

    SharedPref sharedPref;

    private InterstitialAd adMobInterstitialAd;
    /**
     * Counts qualifying interstitial attempts. It is static, so it goes on across the instances of
     * this screen, each of which finishes after one attempt.
     */
    static int counter = 1;
    /**
     * Holds the running countdown so a later tap or onDestroy can cancel it; null until the first
     * tap.
     */
    private CountDownTimer countDownTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two);
        // SharedPref must exist before initAdNetwork, which reads every ad setting from it.
        sharedPref = new SharedPref(this);
        initAdNetwork();

        CardView actTwo = findViewById(R.id.actTwo);

        // Each tap restarts the wait instead of queuing a second navigation.
        actTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startNextActivity();
            }
        });

    }
    /**
     * A tap cancels the running CountDownTimer, if any, and starts a new one. The text view is
     * shown first so the first tick has somewhere to write.
     */
    private void startNextActivity() {
        TextView textView = findViewById(R.id.textSecond);
        textView.setVisibility(View.VISIBLE);
        // Crea una cuenta regresiva de 5 segundos con intervalos de 1 segundo
        if (countDownTimer != null) countDownTimer.cancel();
        // The field points at the live timer before start() runs, so the next tap's cancel stops
        // this one rather than leaving two timers racing to open ActivityThree.
        countDownTimer = new CountDownTimer(5000, 1000) {

            // Integer division truncates: 4999 ms left displays as 4 and 999 ms displays as 0, so
            // the text shows whole seconds rounded down.
            @Override
            public void onTick(long millisUntilFinished) {
                // Actualiza el TextView con el tiempo restante
                textView.setText("FAVOR ESPERA "+String.format(Locale.getDefault(), "%d SEGUNDOS.", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                textView.setVisibility(View.GONE);
                // Cuando la cuenta regresiva finaliza, inicia el próximo actividad
                Intent intent = new Intent().setClass(ActivityTwo.this, ActivityThree.class);
                startActivity(intent);
                // The interstitial attempt comes right after startActivity. finish() runs last,
                // which takes this screen off the back stack, so back from ActivityThree does not
                // return here.
                showInterstitialAdNetwork();
                finish();
            }
        }.start();
    }

    /**
     * Both checks must pass before anything loads. If either fails, no banner or interstitial is
     * created and adMobInterstitialAd stays null, which showInterstitialAdNetwork tests for.
     */
    public void initAdNetwork(){
        if (sharedPref.getStatusAdmobAds().equals(AD_STATUS_ON)) {
            if (sharedPref.getAdsType().equals(ADMOB)) {
                // MobileAds is initialized before any banner or interstitial request is built.
                MobileAds.initialize(this, sharedPref.getAdmobAppId());
                loadAdMobBannerAd();
                loadAdMobBannerAdOne();
                loadAdMobBannerAdTwo();
                loadAdMobBannerAdThree();
                loadAdNetwork();
            }
        }
    }
    /**
     * Repeats the status and type checks and initializes MobileAds again with the same app id, so
     * it can run on its own. An interstitial id of "0" leaves adMobInterstitialAd null.
     */
    private void loadAdNetwork() {
        if (sharedPref.getStatusAdmobAds().equals(AD_STATUS_ON)) {
            if (sharedPref.getAdsType().equals(ADMOB)) {
                if (!sharedPref.getAdmobInterstitialId().equals("0")) {
                    MobileAds.initialize(this, sharedPref.getAdmobAppId());
                    adMobInterstitialAd = new InterstitialAd(this);
                    adMobInterstitialAd.setAdUnitId(sharedPref.getAdmobInterstitialId());
                    adMobInterstitialAd.loadAd(Tools.getAdRequest(this));
                    // After a close, the same InterstitialAd requests a fresh ad, because a shown
                    // interstitial must be reloaded before isLoaded can return true again.
                    adMobInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            adMobInterstitialAd.loadAd(Tools.getAdRequest(ActivityTwo.this));
                        }
                    });
                }
            }
        }
    }

    /**
     * Every gate must pass. While the ad is still loading the call returns without touching
     * counter, so only attempts with a loaded ad count. With an interval of 3, the first two
     * loaded attempts raise counter from 1 to 2 and then to 3. The third then meets 3 >= 3, shows
     * the ad and resets counter to 1. With an interval of 1 or less, every loaded attempt shows
     * the ad.
     */
    private void showInterstitialAdNetwork() {
        if (sharedPref.getStatusAdmobAds().equals(AD_STATUS_ON)) {
            if (sharedPref.getAdsType().equals(ADMOB)) {
                if (!sharedPref.getAdmobInterstitialId().equals("0")) {
                    if (adMobInterstitialAd != null) {
                        if (adMobInterstitialAd.isLoaded()) {
                            // Only every n-th call actually shows the interstitial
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
    }
    /**
     * Fills the admob_banner container with a SMART_BANNER; the three sibling loaders repeat this
     * flow for their own containers with MEDIUM_RECTANGLE.
     */
    public void loadAdMobBannerAd() {
        if (!sharedPref.getAdmobBannerId().equals("0")) {
            adContainerView = findViewById(R.id.admob_banner);

            // post defers building the AdView to the UI thread's queue, so it runs after onCreate
            // returns.
            adContainerView.post(() -> {
                adView = new AdView(this);
                adView.setAdUnitId(sharedPref.getAdmobBannerId());
                // Clearing first keeps exactly one AdView in the container if this runs again.
                adContainerView.removeAllViews();
                adContainerView.addView(adView);


                adView.setAdSize(AdSize.SMART_BANNER);

                // Request ad and set up ad listener
                AdRequest adRequest = new AdRequest.Builder()
                        .build();

                adView.loadAd(adRequest);
                // The listener drives visibility: a loaded ad shows the container, and a failed
                // load sets it to GONE so it takes no layout space. The empty callbacks change
                // nothing.
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {

                        adContainerView.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {

                        adContainerView.setVisibility(View.GONE);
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
     * Same flow for admob_banner_one with a MEDIUM_RECTANGLE; it also reassigns the shared adView.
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

                // Request ad and set up ad listener
                AdRequest adRequest = new AdRequest.Builder()
                        .build();

                adView.loadAd(adRequest);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {

                        adContainerViewOne.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {

                        adContainerViewOne.setVisibility(View.GONE);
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
     * Same flow for admob_banner_two.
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

                // Request ad and set up ad listener
                AdRequest adRequest = new AdRequest.Builder()
                        .build();

                adView.loadAd(adRequest);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {

                        adContainerViewTwo.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {

                        adContainerViewTwo.setVisibility(View.GONE);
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
     * Same flow for admob_banner_three.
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

                // Request ad and set up ad listener
                AdRequest adRequest = new AdRequest.Builder()
                        .build();

                adView.loadAd(adRequest);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {

                        adContainerViewThree.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {

                        adContainerViewThree.setVisibility(View.GONE);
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
        // Cancelling first stops a pending onFinish from starting ActivityThree and calling finish
        // after this activity is gone.
        if (countDownTimer != null) countDownTimer.cancel();
        Tools.destroyAdViews(adContainerView, adContainerViewOne, adContainerViewTwo, adContainerViewThree);
        super.onDestroy();
    }
}
