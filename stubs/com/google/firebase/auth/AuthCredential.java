// Stand-in for Firebase Authentication (com.google.firebase.auth, not served here): a plain local sign-in; called members only.
package com.google.firebase.auth;

public abstract class AuthCredential {
    public abstract String getProvider();
}
