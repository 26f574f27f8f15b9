// Stand-in for the Google Play Billing Library (not served here): a completed purchase; the
// app only passes it along.
package com.android.billingclient.api;

public class Purchase {
}
