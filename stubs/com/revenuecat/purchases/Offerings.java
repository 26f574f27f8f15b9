// Stand-in for RevenueCat (pre-5.0 API, not served here): the offerings by id and the current
// one.
package com.revenuecat.purchases;

import java.util.Map;

public class Offerings {

    private final Offering current;
    private final Map<String, Offering> all;

    Offerings(Offering current, Map<String, Offering> all) {
        this.current = current;
        this.all = all;
    }

    public Offering getCurrent() {
        return current;
    }

    public Offering getOffering(String identifier) {
        return all.get(identifier);
    }

    @Override
    public String toString() {
        return "Offerings{current=" + current + ", all=" + all.keySet() + "}";
    }
}
