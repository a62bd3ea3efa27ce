// Stand-in for Cloud Storage for Firebase (com.google.firebase.storage, not served here): keeps files in a folder on this machine; called members only.
package com.google.firebase.storage;

import android.content.Context;
import java.io.File;

/**
 * Objects live under a folder on this machine: the system property stubs.storage.dir when set,
 * else firebase-storage in the app's files folder (the java temp folder when there is no app).
 */
public class FirebaseStorage {
    private static FirebaseStorage instance;

    private final File root;

    private FirebaseStorage(File root) { this.root = root; }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) instance = new FirebaseStorage(rootFolder());
        return instance;
    }

    public StorageReference getReference() { return new StorageReference(this, ""); }

    public StorageReference getReference(String location) { return getReference().child(location); }

    File getRoot() { return root; }

    static Context appContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    private static File rootFolder() {
        String dir = System.getProperty("stubs.storage.dir");
        if (dir != null && !dir.isEmpty()) return new File(dir);
        Context context = appContext();
        if (context != null) return new File(context.getFilesDir(), "firebase-storage");
        return new File(System.getProperty("java.io.tmpdir"), "firebase-storage");
    }
}
