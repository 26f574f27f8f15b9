// Stand-in for RevenueCat (pre-5.0 API, not served here): one entitlement of the user.
package com.revenuecat.purchases;

public class EntitlementInfo {

    private final String identifier;
    private final boolean active;

    EntitlementInfo(String identifier, boolean active) {
        this.identifier = identifier;
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    @Override
    public String toString() {
        return "EntitlementInfo{" + identifier + ", active=" + active + "}";
    }
}
