// Stand-in for RevenueCat (pre-5.0 API, not served here): what the user has bought.
package com.revenuecat.purchases;

public class PurchaserInfo {

    private final EntitlementInfos entitlements;

    PurchaserInfo(EntitlementInfos entitlements) {
        this.entitlements = entitlements;
    }

    public EntitlementInfos getEntitlements() {
        return entitlements;
    }

    @Override
    public String toString() {
        return "PurchaserInfo{entitlements=" + entitlements + "}";
    }
}
