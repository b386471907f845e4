/*
 * Fetches a JSON array of app settings on a background thread and copies each element's fields
 * into SharedPref through one saveCredentials call. Then, three seconds after the fetch ends or
 * fails, it starts MainActivity from the main thread. The other activities read these stored
 * values back through SharedPref getters to decide which ads to load and what text to show.
 */
package com.admin.shortgod;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivitySplash extends AppCompatActivity {

    SharedPref sharedPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Created before the worker thread starts, because the thread uses it to store the fetched
        // values.
        sharedPref = new SharedPref(this);

        // permitAll turns off StrictMode's checks for the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // The fetch runs on its own thread, so a slow or silent network leaves the main thread free.
        new Thread(() -> {
            try {
                // The thread waits here until the response arrives or the fetch fails.
                final JSONArray configs = Functions.getJSONFromUrl("https://backend.example/app/api/api.php");

                JSONObject c;
                // Each element is saved in turn, so with several elements the last one's values
                // are the final ones passed to saveCredentials. An empty array makes no
                // saveCredentials call at all.
                for (int i = 0; i < configs.length(); i++) {
                    // getString throws when a key is missing, and getInt also throws when the
                    // value is not a number. Either case jumps to the catch, skipping this element
                    // and any after it.
                    c = configs.getJSONObject(i);

                    // iklan adsType Config
                    String adsType = c.getString("ads_type");
                    String statusAdmobAds = c.getString("status_admob_ads");
                    String admobAppId = c.getString("admob_app_id");
                    String admobBannerId = c.getString("admob_banner_id");
                    String admobInterstitialId = c.getString("admob_interstitial_id");
                    String admobInterstitialSubsidized = c.getString("admob_interstitial_subsidized");
                    // Read as an int because the other activities compare their interstitial
                    // counter against it.
                    int admobInterstitialInterval = c.getInt("admob_interstitial_interval");

                    // link lista IPTV
                    String list_iptv = c.getString("list_iptv");
                    // cuenta OTTPLAYER
                    String acount_ottplayer = c.getString("acount_ottplayer");
                    // Codigo TvKing
                    String code_tvking = c.getString("code_tvking");
                    // URL de soporte
                    String url_suport = c.getString("url_suport");
                    // dialogo
                    String status_dialog = c.getString("dialog_status");
                    String dialog_message = c.getString("dialog_message");

                    String dialog_message_apoyo = c.getString("message_apoyo");
                    String status_dialog_apoyo = c.getString("dialog_secundario_status");
                    // All sixteen values for an element are gathered before the single save call,
                    // so a missing key in any of them prevents that element from being saved at
                    // all.
                    String dialog_message_secundario = c.getString("dialog_secundario_message");

                    // guardar configuracion
                    sharedPref.saveCredentials(
                            adsType,
                            statusAdmobAds,
                            admobAppId,
                            admobBannerId,
                            admobInterstitialId,
                            admobInterstitialSubsidized,
                            admobInterstitialInterval,
                            list_iptv,
                            acount_ottplayer,
                            code_tvking,
                            url_suport,
                            status_dialog,
                            dialog_message,
                            dialog_message_apoyo,
                            status_dialog_apoyo,
                            dialog_message_secundario
                    );

                }
            } catch (Exception e) {
                // A failed fetch or parse is only printed, and control still falls through to the
                // navigation below.
                e.printStackTrace();
            }

            // Posting to the main looper moves startActivity off the worker thread. The 3000 ms
            // delay counts from the end of the fetch, not from onCreate.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                @Override
                public void run() {

                    // This activity does not call finish here, so it stays on the back stack
                    // beneath MainActivity.
                    Intent mainIntent = new Intent().setClass(ActivitySplash.this, MainActivity.class);
                    startActivity(mainIntent);

                }
            }, 3000);
        }).start();

    }
}
