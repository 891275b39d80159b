// Stand-in for the IronSource ad SDK: no ad network is reached. Banners are plain local views,
// and an interstitial is ready once loaded and used up when shown, with the listener's callbacks.
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

import java.util.UUID;

public class IronSource {
    private static final String advertiserId = UUID.randomUUID().toString();
    private static LevelPlayInterstitialListener interstitialListener;
    private static boolean interstitialReady;

    public static String getAdvertiserId(Activity activity) {
        return advertiserId;
    }

    public static void setUserId(String userId) {
    }

    /**
     * Does nothing in this stub, unlike the IronSource SDK, which starts its ad units for the app
     * key.
     */
    public static void init(Activity activity, String appKey) {
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        banner.load();
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        if (banner != null) {
            banner.removeAllViews();
        }
    }

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    /**
     * Ready at once and reported synchronously in this stub, while the IronSource SDK loads over
     * the network and calls onAdReady later.
     */
    public static void loadInterstitial() {
        interstitialReady = true;
        interstitialListener.onAdReady(new AdInfo());
    }

    public static void showInterstitial() {
        if (interstitialReady) {
            interstitialReady = false;
            AdInfo adInfo = new AdInfo();
            interstitialListener.onAdOpened(adInfo);
            interstitialListener.onAdShowSucceeded(adInfo);
            interstitialListener.onAdClosed(adInfo);
        } else {
            interstitialListener.onAdShowFailed(new IronSourceError(), new AdInfo());
        }
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
