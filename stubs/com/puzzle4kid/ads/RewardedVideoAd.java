package com.puzzle4kid.ads;

/**
 * Stand-in for the ad network's rewarded videos. The network is not rebuilt and can't be reached
 * here, so every load request is answered at once: there is no ad for that ad unit id.
 */
public final class RewardedVideoAd {

    public interface LoadCallback {
        void onNoAd(String adUnitId);
    }

    private RewardedVideoAd() {
    }

    public static void load(String adUnitId, LoadCallback callback) {
        callback.onNoAd(adUnitId);
    }
}
