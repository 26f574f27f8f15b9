// Stand-in for RevenueCat (pre-5.0 API, not served here): a plan of an offering and its store
// product.
package com.revenuecat.purchases;

import com.android.billingclient.api.SkuDetails;

public class Package {

    private final String identifier;
    private final SkuDetails product;

    Package(String identifier, SkuDetails product) {
        this.identifier = identifier;
        this.product = product;
    }

    public SkuDetails getProduct() {
        return product;
    }

    @Override
    public String toString() {
        return "Package{" + identifier + ", " + product + "}";
    }
}
