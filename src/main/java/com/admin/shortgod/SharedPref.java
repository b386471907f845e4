/*
 * Stores a fixed set of app settings in the private preferences file "setting" and reads each one
 * back with a fallback value. The settings cover ad configuration, display texts, a support link
 * and two dialog status/message pairs. saveCredentials writes all of them in one editor batch, and
 * each getter reads one key from the same store, returning its default until a save has happened.
 */
package com.admin.shortgod;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref {
    private SharedPreferences sharedPreferences;
    /**
     * Created once in the constructor and reused by every call to saveCredentials.
     */
    private SharedPreferences.Editor editor;
    Context context;

    public SharedPref(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    /**
     * Stages all sixteen values on the shared editor and commits them with apply. This updates the
     * in-memory store at once and writes to disk in the background, so the getters see the new
     * values immediately. Passing null for a string removes that key, so its getter falls back to
     * its default.
     */
    public void saveCredentials(String adsType, String statusAdmobAds, String admobAppId, String admobBannerId, String admobInterstitialId, String admobInterstitialSubsidized, int admobInterstitialInterval, String textList, String textOttPlayer, String textCodeTv, String suportUrl, String dialogStatus, String dialogMessage, String messageApoyo,
                                String dialogSecundarioStatus, String dialogSecundarioMessage) {
        editor.putString("ads_type", adsType);
        editor.putString("status_admob_ads", statusAdmobAds);
        editor.putString("admob_app_id", admobAppId);
        editor.putString("admob_banner_id", admobBannerId);
        editor.putString("admob_interstitial_id", admobInterstitialId);
        editor.putString("admob_interstitial_subsidized", admobInterstitialSubsidized);
        // This is the only key stored as an int, so it must be read with getInt. Reading it with
        // getString would throw ClassCastException.
        editor.putInt("admob_interstitial_interval", admobInterstitialInterval);
        editor.putString("text_list", textList);
        editor.putString("text_ott_player", textOttPlayer);
        editor.putString("text_code_tv", textCodeTv);
        editor.putString("suport_url", suportUrl);
        editor.putString("dialog_status", dialogStatus);
        editor.putString("dialog_message", dialogMessage);
        editor.putString("message_apoyo", messageApoyo);
        editor.putString("dialog_secundario_status", dialogSecundarioStatus);
        editor.putString("dialog_secundario_message", dialogSecundarioMessage);
        editor.apply();
    }

    public String getStatusAdmobAds() {
        // Returns "off" when no value has been saved yet.
        return sharedPreferences.getString("status_admob_ads", "off");
    }

    public String getAdsType() {
        return sharedPreferences.getString("ads_type", "admob");
    }

    public String getAdmobAppId() {
        return sharedPreferences.getString("admob_app_id", "ca-app-pub-3940256099942544~3347511713");
    }

    public String getAdmobInterstitialId() {
        return sharedPreferences.getString("admob_interstitial_id", "ca-app-pub-3940256099942544/1033173712");
    }

    public String getAdmobSubsidizedId() {
        // Returns an empty string when the key is missing, unlike the other ad-ID getters.
        return sharedPreferences.getString("admob_interstitial_subsidized", "");
    }

    public int getAdmobInterstitialInterval() {
        // Defaults to 1 when the interval was never saved.
        return sharedPreferences.getInt("admob_interstitial_interval", 1);
    }

    public String getAdmobBannerId() {
        return sharedPreferences.getString("admob_banner_id", "ca-app-pub-3940256099942544/6300978111");
    }

    public String getTextList() {
        return sharedPreferences.getString("text_list", "");
    }

    public String getTextOttPlayer() {
        return sharedPreferences.getString("text_ott_player", "");
    }

    /**
     * Reads the "text_code_tv" key, which saveCredentials fills from its textCodeTv argument.
     */
    public String getTextCodeTvKing() {
        return sharedPreferences.getString("text_code_tv", "");
    }

    public String getSuportUrl() {
        return sharedPreferences.getString("suport_url", "https://support.example/chat");
    }

    public String getDialogStatus() {
        // This getter and the dialog getters below return an empty string until a value is saved.
        return sharedPreferences.getString("dialog_status", "");
    }

    public String getDialogMessage() {
        return sharedPreferences.getString("dialog_message", "");
    }

    public String getMessageApoyo() {
        return sharedPreferences.getString("message_apoyo", "");
    }

    public String getDialogSecundarioStatus() {
        return sharedPreferences.getString("dialog_secundario_status", "");
    }

    public String getDialogSecundarioMessage() {
        return sharedPreferences.getString("dialog_secundario_message", "");
    }
}
