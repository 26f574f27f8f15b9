// Stand-in for Google Mobile Ads (an ad service, not served here): a banner view that never
// loads or shows an ad, so it takes no room and never calls its listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Asks for nothing; the view stays empty. */
    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }

    /** The standard banner size. */
    public AdSize getAdSize() {
        return AdSize.BANNER;
    }
}
