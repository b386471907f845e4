/*
 * Runs the entry screen. It loads ads when the stored settings allow, wires the start card to open
 * ActivityOne with an interstitial attempt, and may show a one-button message dialog. Ads pass the
 * same SharedPref gates as in ActivityTwo: status on and type AdMob, with an id of "0" switching
 * off banners or the interstitial. This screen stays open after navigating, so its per-instance
 * counter keeps counting across taps.
 */
package com.admin.shortgod;

import static com.admin.shortgod.Constans.ADMOB;
import static com.admin.shortgod.Constans.AD_STATUS_ON;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends AppCompatActivity {

    private AdView adView;
    private FrameLayout adContainerView;
    private FrameLayout adContainerViewOne;
    SharedPref sharedPref;

    private InterstitialAd adMobInterstitialAd;
    /**
     * Per instance, so it restarts at 1 whenever the activity is recreated; only
     * showInterstitialAdNetwork changes it.
     */
    int counter = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // SharedPref must exist before the three calls below, since each reads settings from it.
        sharedPref = new SharedPref(this);
        initAdNetwork();
        clickStart();
        dialog();
    }
    private void dialog() {
        // A null status skips the dialog, and only the exact value "on" shows it, with the stored
        // message as its text.
        if (sharedPref.getDialogStatus() != null){
            if (sharedPref.getDialogStatus().equals("on")){

                AlertDialog.Builder notification = new AlertDialog.Builder(this);

                notification.setMessage(sharedPref.getDialogMessage());

                // The empty listener leaves only the default behaviour, so tapping the button
                // simply closes the dialog.
                notification.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                notification.show();
            }
        }
    }
    private void clickStart() {
        CardView clickstart = findViewById(R.id.ingresarBtn);
        clickstart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MainActivity is not finished, so back from ActivityOne returns here and each tap
                // makes another interstitial attempt.
                Intent intent = new Intent().setClass(MainActivity.this, ActivityOne.class);
                startActivity(intent);
                showInterstitialAdNetwork();
            }
        });
    }

    public void initAdNetwork(){
        if (sharedPref.getStatusAdmobAds().equals(AD_STATUS_ON)) {
            if (sharedPref.getAdsType().equals(ADMOB)) {
                MobileAds.initialize(this, sharedPref.getAdmobAppId());
                loadAdMobBannerAd();
                loadAdMobBannerAdOne();
                loadAdNetwork();
            }
        }
    }

    /**
     * Repeats the status and type checks and re-initializes MobileAds so it can run on its own.
     * The close listener reloads the ad, because a shown interstitial must be reloaded before
     * isLoaded is true again.
     */
    private void loadAdNetwork() {
        if (sharedPref.getStatusAdmobAds().equals(AD_STATUS_ON)) {
            if (sharedPref.getAdsType().equals(ADMOB)) {
                if (!sharedPref.getAdmobInterstitialId().equals("0")) {
                    MobileAds.initialize(this, sharedPref.getAdmobAppId());
                    adMobInterstitialAd = new InterstitialAd(this);
                    adMobInterstitialAd.setAdUnitId(sharedPref.getAdmobInterstitialId());
                    adMobInterstitialAd.loadAd(Tools.getAdRequest(this));
                    adMobInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            adMobInterstitialAd.loadAd(Tools.getAdRequest(MainActivity.this));
                        }
                    });
                }
            }
        }
    }
    /**
     * Compares counter for equality with the interval. With an interval of 3, the first two loaded
     * attempts move counter from 1 to 2 and then to 3. The third shows the ad and resets counter
     * to 1, and an interval of 1 shows on every loaded attempt. Attempts made while the ad is not
     * loaded leave counter unchanged.
     */
    private void showInterstitialAdNetwork() {
        if (sharedPref.getStatusAdmobAds().equals(AD_STATUS_ON)) {
            if (sharedPref.getAdsType().equals(ADMOB)) {
                if (!sharedPref.getAdmobInterstitialId().equals("0")) {
                    if (adMobInterstitialAd != null) {
                        if (adMobInterstitialAd.isLoaded()) {
                            // Only every n-th call actually shows the interstitial
                            if (counter == sharedPref.getAdmobInterstitialInterval()) {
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
     * Fills the admob_banner_one container with a MEDIUM_RECTANGLE.
     */
    public void loadAdMobBannerAd() {
        if (!sharedPref.getAdmobBannerId().equals("0")) {
            adContainerView = findViewById(R.id.admob_banner_one);

            // post defers building the AdView to the UI thread's queue, after onCreate returns;
            // clearing the container first keeps a single AdView in it.
            adContainerView.post(() -> {
                adView = new AdView(this);
                adView.setAdUnitId(sharedPref.getAdmobBannerId());
                adContainerView.removeAllViews();
                adContainerView.addView(adView);


                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);

                // Request ad and set up ad listener
                AdRequest adRequest = new AdRequest.Builder()
                        .build();

                adView.loadAd(adRequest);
                // A loaded ad shows the container and a failed load collapses it with GONE; the
                // remaining callbacks do nothing.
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
     * Fills the admob_banner_two container with a SMART_BANNER, and also reassigns the shared
     * adView field.
     */
    public void loadAdMobBannerAdOne() {
        if (!sharedPref.getAdmobBannerId().equals("0")) {
            adContainerViewOne = findViewById(R.id.admob_banner_two);

            adContainerViewOne.post(() -> {
                adView = new AdView(this);
                adView.setAdUnitId(sharedPref.getAdmobBannerId());
                adContainerViewOne.removeAllViews();
                adContainerViewOne.addView(adView);



                adView.setAdSize(AdSize.SMART_BANNER);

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

    @Override
    protected void onDestroy() {
        // Only the two containers are handed to Tools; each stays null when the banner id is "0".
        Tools.destroyAdViews(adContainerView, adContainerViewOne);
        super.onDestroy();
    }
}
