package com.revenuecat.purchases;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.revenuecat.purchases.interfaces.MakePurchaseListener;
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener;

import java.util.Collections;

/** For tests only: the billing stand-in set to paid, the entitlement "pro" active. */
public final class PaidPurchases extends Purchases {

    private final Handler main = new Handler(Looper.getMainLooper());

    /** Every screen that configures billing from now on gets this one. */
    public static void install() {
        sharedInstance = new PaidPurchases();
    }

    private static PurchaserInfo paid() {
        return new PurchaserInfo(new EntitlementInfos(Collections.singletonMap("pro", new EntitlementInfo("pro", true))));
    }

    @Override
    public void purchasePackage(Activity activity, Package packageToPurchase, MakePurchaseListener listener) {
        main.post(() -> listener.onCompleted(new Purchase(), paid()));
    }

    @Override
    public void restorePurchases(ReceivePurchaserInfoListener listener) {
        main.post(() -> listener.onReceived(paid()));
    }
}
