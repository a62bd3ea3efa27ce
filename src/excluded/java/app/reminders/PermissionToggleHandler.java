/*
 * Applies a new boolean value in four steps. It records the value in two state holders and
 * notifies two callbacks. When the value is false, it then starts a NotificationSyncCoroutine on
 * the given scope with the settings store, context and launcher.
 */
package app.reminders;

import K6.z_2;

import X6.c_2;

import Y.X4_2;

import android.content.Context;

import b0.X_2;

import o7.F_2;

public final class PermissionToggleHandler implements c_2 {
    public final X_2 enabledState;
    public final t7.c_2 scope;
    public final X4_2 settingsStore;
    public final Context context;
    public final X_2 requestedState;
    public final c_2 onChanged;
    public final d.h_2 permissionLauncher;
    public final c_2 onEnabled;

    public PermissionToggleHandler(c_2 onChanged, 
                                  c_2 onEnabled,
                                  t7.c_2 scope, 
                                  X_2 enabledState,
                                  X_2 requestedState, 
                                  X4_2 settingsStore,
                                  Context context, 
                                  d.h_2 permissionLauncher) {
        this.onChanged = onChanged;
        this.onEnabled = onEnabled;
        this.scope = scope;
        this.enabledState = enabledState;
        this.requestedState = requestedState;
        this.settingsStore = settingsStore;
        this.context = context;
        this.permissionLauncher = permissionLauncher;
    }

    @Override
    public final Object invoke(Object newValue) {
        // The argument is unboxed here, so a null or a non-Boolean value throws before any state
        // is changed.
        boolean shouldEnable = (Boolean) newValue;
        // enabledState becomes true for either input, while requestedState takes the new value
        // itself.
        this.enabledState.setValue(true);
        this.requestedState.setValue(newValue);
        // onChanged runs before onEnabled, and both receive the same value.
        this.onChanged.invoke(newValue);
        this.onEnabled.invoke(newValue);

        // Only a false value starts background work; true ends after the two callbacks.
        if (!shouldEnable) {
            F_2.A(
                this.scope, 
                null, 
                null, 
                new NotificationSyncCoroutine(this.settingsStore, this.context, this.permissionLauncher), 
                3
            );
        }

        return z_2.a;
    }
}
