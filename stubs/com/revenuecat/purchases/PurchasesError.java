// Stand-in for RevenueCat (pre-5.0 API, not served here): why a call failed.
package com.revenuecat.purchases;

public class PurchasesError {

    private final String message;

    PurchasesError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "PurchasesError(" + message + ")";
    }
}
