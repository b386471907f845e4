package com.admin.shortgod;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class Tools {

    public static AdRequest getAdRequest(Context context) {
        return new AdRequest.Builder().build();
    }
}
