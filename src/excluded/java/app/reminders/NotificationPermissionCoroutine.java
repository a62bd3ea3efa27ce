/*
 * Coroutine body that launches the POST_NOTIFICATIONS permission request when askedState and
 * grantedState both hold false. create copies the launcher and both state holders into a fresh
 * instance bound to the new continuation. invoke runs that copy's invokeSuspend at once with the
 * unit value.
 */
package app.reminders;

import android.os.Build;

import b0.X_2;

import K2.K_2;

import K6.z_2;

import O6.c_2;

import P6.a_2;

import Q6.i_2;

import X6.e_2;

import o7.D_2;

public final class NotificationPermissionCoroutine extends i_2 implements e_2 {
    
    public final d.h_2 launcher;
    public final X_2 askedState;
    public final X_2 grantedState;
    
    public NotificationPermissionCoroutine(d.h_2 launcher, X_2 askedState, X_2 grantedState, c_2 continuation) {
        super(2, continuation);
        this.launcher = launcher;
        this.askedState = askedState;
        this.grantedState = grantedState;
    }

    @Override
    public final c_2 create(Object value, c_2 continuation) {
        X_2 asked = this.askedState;
        X_2 granted = this.grantedState;
        return new NotificationPermissionCoroutine(this.launcher, asked, granted, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((NotificationPermissionCoroutine) create((D_2) scope, (c_2) continuation)).invokeSuspend(z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2 suspended = a_2.COROUTINE_SUSPENDED;
        K_2.U(result);
        // Notification permission is requested at runtime only from API 33 on
        if (!((Boolean) this.askedState.getValue()).booleanValue() && !((Boolean) this.grantedState.getValue()).booleanValue() && Build.VERSION.SDK_INT >= 33) {
            // The request is made within this same call, with no suspension point, so
            // invokeSuspend always returns the unit value and never the suspended marker read
            // above.
            this.launcher.L("android.permission.POST_NOTIFICATIONS");
        }
        return z_2.a;
    }
}
