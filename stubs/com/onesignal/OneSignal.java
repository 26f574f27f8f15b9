// Stand-in for OneSignal 3.x (a push service, not served here): it keeps the subscription
// observers it is given and, with no push service behind it, never calls them.
package com.onesignal;

import java.util.ArrayList;
import java.util.List;

public class OneSignal {

    static final List<OSSubscriptionObserver> subscriptionObservers = new ArrayList<>();

    public static void addSubscriptionObserver(OSSubscriptionObserver observer) {
        subscriptionObservers.add(observer);
    }
}
