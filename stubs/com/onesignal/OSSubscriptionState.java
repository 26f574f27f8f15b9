// Stand-in for OneSignal 3.x (a push service, not served here): whether the device is
// subscribed, and its OneSignal user id.
package com.onesignal;

public class OSSubscriptionState {

    private final boolean subscribed;
    private final String userId;

    OSSubscriptionState(boolean subscribed, String userId) {
        this.subscribed = subscribed;
        this.userId = userId;
    }

    public boolean getSubscribed() {
        return subscribed;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        return "{subscribed: " + subscribed + ", userId: " + userId + "}";
    }
}
