// Stand-in for Google Mobile Ads (an ad service, not served here): a rewarded video that never
// loads, so isLoaded() stays false, show() shows nothing and the listener is never called.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    public void loadAd(String adUnitId, AdRequest request) {
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
