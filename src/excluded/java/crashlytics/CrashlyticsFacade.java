package crashlytics;

import C4.FirebaseAppHolder;

import W4.r_2;

import app.ui.export.RecordExceptionTask;

import android.util.Log;

/**
 * Thin public entry point; the actual work is delegated to core.
 */
public final class CrashlyticsFacade {
    public final r_2 core;

    public CrashlyticsFacade(r_2 core) {
        this.core = core;
    }

    /**
     * Returns the registered {@link CrashlyticsFacade} component; throws if it is not present.
     */
    public static CrashlyticsFacade getInstance() {
        CrashlyticsFacade instance = (CrashlyticsFacade) FirebaseAppHolder.getInstance().get(CrashlyticsFacade.class);
        if (instance == null) {
            throw new NullPointerException("FirebaseCrashlytics component is not present.");
        }
        return instance;
    }

    /**
     * Queues the throwable for recording; a null value is logged and ignored.
     *
     * @param throwable the {@link Throwable} to be recorded.
     */
    public final void recordException(Throwable throwable) {
        if (throwable == null) {
            Log.w("FirebaseCrashlytics", "A null value was passed to recordException. Ignoring.", null);
            return;
        }
        r_2 core = this.core;
        // Only hands off the task; the exception is recorded when RecordExceptionTask runs, not
        // before this returns.
        core.o.a.a(new RecordExceptionTask(11, core, throwable));
    }
}
