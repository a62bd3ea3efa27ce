// Stand-in for Firebase Authentication (com.google.firebase.auth, not served here): a plain local sign-in; called members only.
package com.google.firebase.auth;

public class FirebaseUser {
    private final String uid;
    private final String email;
    private final boolean emailVerified;

    FirebaseUser(String uid, String email, boolean emailVerified) {
        this.uid = uid;
        this.email = email;
        this.emailVerified = emailVerified;
    }

    public String getUid() { return uid; }
    public String getEmail() { return email; }
    public boolean isEmailVerified() { return emailVerified; }
}
