/*
 * Shows the text returned by getTextCodeTvKing, framed by two banner ads. Banners are set up only
 * when the stored ads status is "on", the type is "admob" and the banner id differs from "0"; each
 * loader posts its work to the container's queue and hides the container when loading fails. There
 * is no interstitial or navigation here, and onDestroy hands both containers to
 * Tools.destroyAdViews.
 */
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

public class ActivityCode extends AppCompatActivity {

    /**
     * Reassigned by each banner loader, so it ends up holding the AdView created last.
     */
    private AdView adView;
    /**
     * Both containers stay null if ads are off or the banner id is "0".
     */
    private FrameLayout adContainerView;
    private FrameLayout adContainerViewOne;

    SharedPref sharedPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code);
        sharedPref = new SharedPref(this);

        // Runs before the text is set; banner creation is deferred through post and happens after
        // onCreate returns.
        initAdNetwork();

        final TextView codeText = findViewById(R.id.textView);
        codeText.setText(sharedPref.getTextCodeTvKing());

    }


    /**
     * Initializes the SDK with the stored app id, then requests the SMART_BANNER and the
     * MEDIUM_RECTANGLE.
     */
    private void initAdNetwork() {
        if (sharedPref.getStatusAdmobAds().equals("on")) {
            if (sharedPref.getAdsType().equals("admob")) {
                MobileAds.initialize(this, sharedPref.getAdmobAppId());
                loadAdMobBannerAd();
                loadAdMobBannerAdOne();
            }
        }
    }

    /**
     * Builds the top SMART_BANNER in admob_banner inside a posted block; removeAllViews keeps one
     * AdView per container, and the listener hides the container on a failed load and shows it
     * once an ad loads.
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
     * Same steps for a MEDIUM_RECTANGLE in admob_banner_one, using the same banner id.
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

    @Override
    protected void onDestroy() {
        // Either container may be null here when its banner was never set up.
        Tools.destroyAdViews(adContainerView, adContainerViewOne);
        super.onDestroy();
    }
}
