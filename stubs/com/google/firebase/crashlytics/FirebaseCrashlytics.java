// Stand-in for Firebase Crashlytics (com.google.firebase.crashlytics, not served here): keeps reports in memory; called members only.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private volatile boolean collectionEnabled = true;
    private final List<String> logs = Collections.synchronizedList(new ArrayList<>());
    private final List<Throwable> exceptions = Collections.synchronizedList(new ArrayList<>());

    public static FirebaseCrashlytics getInstance() { return INSTANCE; }

    public void setCrashlyticsCollectionEnabled(boolean enabled) { collectionEnabled = enabled; }

    public boolean isCrashlyticsCollectionEnabled() { return collectionEnabled; }

    public void log(String message) { if (collectionEnabled) logs.add(message); }

    public void recordException(Throwable throwable) { if (collectionEnabled && throwable != null) exceptions.add(throwable); }

    /** What log() kept, oldest first. */
    public List<String> getLogs() { return new ArrayList<>(logs); }

    /** What recordException() kept, oldest first. */
    public List<Throwable> getRecordedExceptions() { return new ArrayList<>(exceptions); }
}
