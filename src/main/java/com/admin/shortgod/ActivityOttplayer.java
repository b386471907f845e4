/*
 * Shows the OTT player text stored in SharedPref in a TextView. When ads are "on" with type
 * "admob", it also fills two containers, one with a smart banner and one with a medium rectangle.
 * onCreate creates the SharedPref, queues the ad setup and then sets the text. onDestroy hands
 * both containers to Tools.destroyAdViews. This screen has no interstitial and no navigation of
 * its own.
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

public class ActivityOttplayer extends AppCompatActivity {
    SharedPref sharedPref;

    private AdView adView;
    private FrameLayout adContainerView;
    private FrameLayout adContainerViewOne;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ottplayer);

        // Must come first, because both initAdNetwork and the text lookup below read from it.
        sharedPref = new SharedPref(this);
        // inisiasi admob network
        initAdNetwork();

        TextView acountOtt = findViewById(R.id.textView);
        // Shows whatever SharedPref returns for the OTT player text; this runs after the banner
        // setup has been queued.
        acountOtt.setText(sharedPref.getTextOttPlayer());

    }

    private void initAdNetwork() {
        // Both banners are loaded only when the status is "on" and the type is "admob"; otherwise
        // the containers keep their layout defaults.
        if (sharedPref.getStatusAdmobAds().equals("on")) {
            if (sharedPref.getAdsType().equals("admob")) {
                MobileAds.initialize(this, sharedPref.getAdmobAppId());
                loadAdMobBannerAd();
                loadAdMobBannerAdOne();
            }
        }
    }

    public void loadAdMobBannerAd() {
        // A banner id of "0" skips this container, so adContainerView stays null for onDestroy.
        if (!sharedPref.getAdmobBannerId().equals("0")) {
            adContainerView = findViewById(R.id.admob_banner);
            // Posted to the container's queue, so the AdView is built on the main thread after
            // onCreate returns.
            adContainerView.post(() -> {
                adView = new AdView(ActivityOttplayer.this);
                adView.setAdUnitId(sharedPref.getAdmobBannerId());
                // Removing existing children keeps at most one AdView in the container.
                adContainerView.removeAllViews();
                adContainerView.addView(adView);
                adView.setAdSize(AdSize.SMART_BANNER);

                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                // The container is hidden when loading fails and shown when an ad loads; the
                // remaining callbacks are empty.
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
     * Same steps as loadAdMobBannerAd, but it uses admob_banner_one and a medium rectangle, with
     * the same banner id.
     */
    public void loadAdMobBannerAdOne() {
        if (!sharedPref.getAdmobBannerId().equals("0")) {
            adContainerViewOne = findViewById(R.id.admob_banner_one);
            adContainerViewOne.post(() -> {
                adView = new AdView(ActivityOttplayer.this);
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

    @Override
    protected void onDestroy() {
        // Either container may be null if its banner was skipped.
        Tools.destroyAdViews(adContainerView, adContainerViewOne);
        super.onDestroy();
    }
}
