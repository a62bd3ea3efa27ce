/*
 * Logs any failed settings fetch with its exception at error level and otherwise does nothing.
 */
package crashlytics;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

public final class SettingsFailureListener implements OnFailureListener {
    @Override
    public final void onFailure(Exception exc) {
        Log.e("FirebaseCrashlytics", "Error fetching settings.", exc);
    }
}
