// Stand-in for Google Mobile Ads (an ad service, not served here): the state of the ad
// adapters; nothing is ever reported.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
