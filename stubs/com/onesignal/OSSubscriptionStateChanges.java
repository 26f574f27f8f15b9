// Stand-in for OneSignal 3.x (a push service, not served here): a subscription change, from one
// state to another.
package com.onesignal;

public class OSSubscriptionStateChanges {

    private final OSSubscriptionState from;
    private final OSSubscriptionState to;

    OSSubscriptionStateChanges(OSSubscriptionState from, OSSubscriptionState to) {
        this.from = from;
        this.to = to;
    }

    public OSSubscriptionState getFrom() {
        return from;
    }

    public OSSubscriptionState getTo() {
        return to;
    }

    @Override
    public String toString() {
        return "{from: " + from + ", to: " + to + "}";
    }
}
