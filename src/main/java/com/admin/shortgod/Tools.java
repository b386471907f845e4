package com.admin.shortgod;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Tools {

    public static AdRequest getAdRequest(Context context) {
        return new AdRequest.Builder().build();
    }

    /** Destroys the banner that each container holds; a container never filled is skipped. */
    public static void destroyAdViews(ViewGroup... containers) {
        for (ViewGroup container : containers) {
            if (container != null && container.getChildAt(0) instanceof AdView) {
                ((AdView) container.getChildAt(0)).destroy();
            }
        }
    }
}
