/*
 * Builds the last screen of the step sequence from stored settings: it shows the list text, wires
 * three cards to two screens and a support URL, and may open the secondary dialog. The shared
 * SharedPref is created before anything else because the ad setup, the text, the links and the
 * dialog all read from it. Banners load only when the stored status is "on" and the type is
 * "admob". Both banner loaders post their work, so the AdViews are built only after onCreate
 * returns.
 */
package com.admin.shortgod;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

/**
 * End of the step sequence. Shows the stored IPTV list text with up to two banners, opens the
 * TvKing code, the OTTPlayer account and the support URL, and may show the secondary dialog.
 */
public class ActivityList extends AppCompatActivity {

    /**
     * Both posted loaders assign this field, so after both have run it holds whichever banner was
     * built last. onDestroy reaches the banners through their containers instead.
     */
    private AdView adView;
    private FrameLayout adContainerView;
    private FrameLayout adContainerViewOne;

    SharedPref sharedPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // This must come before initAdNetwork and the text lookup, since both read their values
        // from it.
        sharedPref = new SharedPref(this);

        initAdNetwork();

        TextView listText = findViewById(R.id.textView);
        // The stored text is shown as it is, with no formatting or fallback in this method.
        listText.setText(sharedPref.getTextList());

        clickButtons();
        dialog();
    }

    private void clickButtons() {
        CardView btnKing = findViewById(R.id.btnKing);
        // None of the three handlers calls finish, so this screen stays on the back stack under
        // whatever it opens.
        btnKing.setOnClickListener(view -> startActivity(new Intent().setClass(this, ActivityCode.class)));

        CardView btnOtt = findViewById(R.id.btnOtt);
        btnOtt.setOnClickListener(view -> startActivity(new Intent().setClass(this, ActivityOttplayer.class)));

        CardView soporte = findViewById(R.id.soporte);
        // The URL is read when the card is tapped, not when the screen opens, so a value stored in
        // between is the one used.
        soporte.setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(sharedPref.getSuportUrl()))));
    }

    /**
     * Shows the secondary message only when its status is exactly "on". Aceptar only closes it.
     */
    private void dialog() {
        // The null check runs first because equals is called on the returned value. The match is
        // case-sensitive, so "ON" shows nothing.
        if (sharedPref.getDialogSecundarioStatus() != null) {
            if (sharedPref.getDialogSecundarioStatus().equals("on")) {

                AlertDialog.Builder notification = new AlertDialog.Builder(this);

                notification.setMessage(sharedPref.getDialogSecundarioMessage());

                // The listener is empty because an AlertDialog button already dismisses the dialog
                // when it is pressed.
                notification.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                notification.show();
            }
        }
    }

    /**
     * This screen loads only the two banners here; it never requests an interstitial.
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

    public void loadAdMobBannerAd() {
        if (!sharedPref.getAdmobBannerId().equals("0")) {
            adContainerView = findViewById(R.id.admob_banner);
            adContainerView.post(() -> {
                adView = new AdView(this);
                adView.setAdUnitId(sharedPref.getAdmobBannerId());
                // Clearing first keeps the container to a single child, which is the child that
                // Tools.destroyAdViews checks at index 0.
                adContainerView.removeAllViews();
                adContainerView.addView(adView);
                adView.setAdSize(AdSize.SMART_BANNER);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        // A failed load hides only this slot; the second banner keeps its own
                        // visibility.
                        adContainerView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdLoaded() {
                        adContainerView.setVisibility(View.VISIBLE);
                    }
                });
            });
        }
    }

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
        // If the banner id was "0" or ads were off, the containers were never looked up and are
        // still null, and destroyAdViews skips them.
        Tools.destroyAdViews(adContainerView, adContainerViewOne);
        super.onDestroy();
    }
}
