package com.admin.shortgod;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

/**
 * Shows the message stored in SharedPref and up to two banners. There is no button or timer
 * leading to another screen.
 */
public class ActivityApoyoFour extends AppCompatActivity {

    SharedPref sharedPref;
    private AdView adView;
    private FrameLayout adContainerView, adContainerViewOne;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apoyo_four);
        sharedPref = new SharedPref(this);

        // Google AdMob Ads
        initAdNetwork();

        TextView textView = findViewById(R.id.textView);

        textView.setText(sharedPref.getMessageApoyo());

    }

    // Google AdMob Ads
    public void initAdNetwork() {

        // Both values must match exactly, case included. Otherwise neither banner is requested,
        // and the containers keep the visibility set in the layout.
        if (sharedPref.getStatusAdmobAds().equals("on") && sharedPref.getAdsType().equals("admob")) {

            MobileAds.initialize(this, sharedPref.getAdmobAppId());

            // load ad admob
            loadAdMobBannerAd();
            loadAdMobBannerAdOne();

        }

    }

    // admob ads
    public void loadAdMobBannerAd() {
        adContainerView = findViewById(R.id.admob_banner);

        // A banner id of "0" turns banners off. Each loader checks it on its own.
        if (!sharedPref.getAdmobBannerId().equals("0")) {
            // The AdView is built in a posted runnable, so it is created on the main thread after
            // onCreate has returned.
            adContainerView.post(() -> {

                // Both loaders write this one field, so after both runnables it refers only to the
                // banner created last.
                adView = new AdView(this);

                adView.setAdUnitId(sharedPref.getAdmobBannerId());

                // Clearing first keeps at most one AdView in the container if this runs again.
                adContainerView.removeAllViews();
                adContainerView.addView(adView);

                adView.setAdSize(AdSize.SMART_BANNER);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                adView.setAdListener(new AdListener() {
                    public void onAdLoaded() {
                        // The container becomes visible only once an ad has actually loaded.
                        adContainerView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // On failure the container collapses, so no empty ad space remains.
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
        // Uses the same ad unit id as the top banner, in its own container, at medium rectangle
        // size.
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




    @Override
    protected void onDestroy() {
        Tools.destroyAdViews(adContainerView, adContainerViewOne);
        super.onDestroy();
    }
}
