/*
 * Continuation object handed to AppUtils.openNotificationSettings, which it re-enters with itself
 * whenever it is resumed.
 */
package app.reminders;

import util.AppUtils;

import android.content.Context;

import O6.c_2;

public final class PermissionContinuation extends Q6.c_2 {
    public Context context;
    public Object result;
    public d.h_2 launcher;
    public int label;

    public PermissionContinuation(c_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // label keeps its lower bits and gains the sign bit, so 1 becomes Integer.MIN_VALUE + 1.
        this.label |= Integer.MIN_VALUE;
        return AppUtils.openNotificationSettings(null, null, null, this);
    }
}
