// Stand-in for RevenueCat (pre-5.0 API, not served here): a named set of plans.
package com.revenuecat.purchases;

import java.util.List;

public class Offering {

    private final String identifier;
    private final List<Package> availablePackages;

    Offering(String identifier, List<Package> availablePackages) {
        this.identifier = identifier;
        this.availablePackages = availablePackages;
    }

    public List<Package> getAvailablePackages() {
        return availablePackages;
    }

    @Override
    public String toString() {
        return "Offering{" + identifier + ", " + availablePackages + "}";
    }
}
