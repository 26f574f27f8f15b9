// Stand-in for Firebase Authentication (a sign-in service, not served here): a signed-in user,
// which the stand-in never has.
package com.google.firebase.auth;

public abstract class FirebaseUser {
    public abstract String getUid();
}
