// Stand-in for Google Mobile Ads (an ad service, not served here): a reward, never granted.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
