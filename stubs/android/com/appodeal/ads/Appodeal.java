// Stand-in for the ad service (an ad SDK is not rebuilt here): it takes the calls and shows no ad,
// so the MREC slot stays empty.
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;

public class Appodeal {
    public static final int MREC = 256;

    public static void initialize(Context context, String appKey, int adTypes, boolean hasConsent) {
    }

    public static void setAutoCache(int adTypes, boolean autoCache) {
    }

    public static void cache(Activity activity, int adTypes) {
    }

    public static void setMrecViewId(int viewId) {
    }

    public static void setMrecCallbacks(MrecCallbacks callbacks) {
    }

    /**
     * Always false, unlike the SDK's show, which returns true when it displays the ad.
     */
    public static boolean show(Activity activity, int adTypes) {
        return false;
    }
}
