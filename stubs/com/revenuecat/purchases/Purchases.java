// Stand-in for RevenueCat (pre-5.0 API, not served here): a billing service whose user has not
// paid. It offers "pro" (current, discounted) and "pro-full"; a purchase is never charged, so it
// ends in an error, and a restore finds no active entitlement. Answers come on the main thread,
// as the real service answers asynchronously. A test in this package may put a subclass in
// sharedInstance to answer otherwise.
package com.revenuecat.purchases;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.SkuDetails;
import com.revenuecat.purchases.interfaces.MakePurchaseListener;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsListener;
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class Purchases {

    static Purchases sharedInstance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected Purchases() {
    }

    public static void setDebugLogsEnabled(boolean enabled) {
    }

    /** Keeps the instance already configured, so every screen talks to the same one. */
    public static Purchases configure(Context context, String apiKey, String appUserID) {
        if (sharedInstance == null) {
            sharedInstance = new Purchases();
        }
        return sharedInstance;
    }

    public static Purchases getSharedInstance() {
        return sharedInstance;
    }

    public void getOfferings(final ReceiveOfferingsListener listener) {
        Map<String, Offering> all = new HashMap<>();
        all.put("pro", offering("pro", "$4.99", "com.rk.horoscope.month6", "$14.99",
                "com.rk.horoscope.month12", "$19.99"));
        all.put("pro-full", offering("pro-full", "$4.99", "com.rk.horoscope.month6.full", "$24.99",
                "com.rk.horoscope.month12.full", "$39.99"));
        final Offerings offerings = new Offerings(all.get("pro"), all);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onReceived(offerings);
            }
        });
    }

    public void purchasePackage(Activity activity, Package packageToPurchase, final MakePurchaseListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new PurchasesError("The purchase was not paid."), false);
            }
        });
    }

    public void restorePurchases(final ReceivePurchaserInfoListener listener) {
        final PurchaserInfo info = new PurchaserInfo(new EntitlementInfos(new HashMap<String, EntitlementInfo>()));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onReceived(info);
            }
        });
    }

    private static Offering offering(String id, String month1Price, String sku6, String price6,
                                     String sku12, String price12) {
        return new Offering(id, Arrays.asList(
                new Package("$rc_monthly", new SkuDetails("com.rk.horoscope.month1", month1Price)),
                new Package("$rc_six_month", new SkuDetails(sku6, price6)),
                new Package("$rc_annual", new SkuDetails(sku12, price12))));
    }
}
