// Stand-in for Firebase Authentication (com.google.firebase.auth, not served here): a plain local sign-in; called members only.
package com.google.firebase.auth;

import android.util.Base64;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import org.json.JSONObject;

/**
 * Signs in locally: a Google credential's ID token (a JWT from Google Sign-In) gives the user's id
 * ("sub") and email. No server is asked; the user lasts until signOut() or the process ends.
 */
public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private volatile FirebaseUser currentUser;
    private volatile String languageCode;
    private final java.util.List<AuthStateListener> authStateListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Told when the signed-in user changes (sign-in, sign-out) and once when registered. */
    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    public static FirebaseAuth getInstance() { return INSTANCE; }

    public FirebaseUser getCurrentUser() { return currentUser; }

    public void useAppLanguage() { languageCode = java.util.Locale.getDefault().toLanguageTag(); }

    public String getLanguageCode() { return languageCode; }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        try {
            if (!(credential instanceof GoogleAuthProvider.GoogleAuthCredential)) {
                throw new IllegalArgumentException("Unsupported credential: " + (credential == null ? null : credential.getProvider()));
            }
            FirebaseUser user = userFromIdToken(((GoogleAuthProvider.GoogleAuthCredential) credential).idToken);
            currentUser = user;
            notifyAuthStateListeners();
            return Tasks.forResult(() -> user);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    public void signOut() {
        currentUser = null;
        notifyAuthStateListeners();
    }

    public void addAuthStateListener(AuthStateListener listener) {
        authStateListeners.add(listener);
        listener.onAuthStateChanged(this);
    }

    public void removeAuthStateListener(AuthStateListener listener) { authStateListeners.remove(listener); }

    private void notifyAuthStateListeners() {
        for (AuthStateListener listener : authStateListeners) listener.onAuthStateChanged(this);
    }

    private static FirebaseUser userFromIdToken(String idToken) throws Exception {
        String[] parts = idToken == null ? new String[0] : idToken.split("\\.");
        if (parts.length < 2) throw new IllegalArgumentException("The supplied auth credential is malformed.");
        byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        JSONObject claims = new JSONObject(new String(payload, "UTF-8"));
        String uid = claims.optString("sub", "");
        if (uid.isEmpty()) throw new IllegalArgumentException("The supplied auth credential has no subject.");
        String email = claims.has("email") ? claims.getString("email") : null;
        return new FirebaseUser(uid, email, email != null && claims.optBoolean("email_verified", true));
    }
}
