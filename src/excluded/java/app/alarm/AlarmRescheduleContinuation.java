/*
 * Holds the state that ReminderScheduler.schedulePendingRecurringNotification keeps across a
 * suspension, namely the PendingIntent and scheduler fields, and re-enters that method with this
 * object when resumed.
 */
package app.alarm;

import android.app.PendingIntent;

public final class AlarmRescheduleContinuation extends Q6.c_2 {
    public final ReminderScheduler owner;
    public PendingIntent alarmIntent;
    public int label;
    public Object result;
    public ReminderScheduler scheduler;

    public AlarmRescheduleContinuation(ReminderScheduler reminderScheduler, Q6.c_2 continuation) {
        super(continuation);
        this.owner = reminderScheduler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets only the sign bit and keeps the low bits that mark the resume point. For example,
        // label 2 becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return this.owner.schedulePendingRecurringNotification(this);
    }
}
