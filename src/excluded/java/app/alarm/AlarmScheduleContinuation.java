/*
 * Holds the state that ReminderScheduler.scheduleTransactionAlarm keeps across a suspension,
 * namely the alarm date, PendingIntent and scheduler, and re-enters that method with this object
 * when resumed.
 */
package app.alarm;

import android.app.PendingIntent;

import java.time.LocalDate;

public final class AlarmScheduleContinuation extends Q6.c_2 {
    public final ReminderScheduler owner;
    public LocalDate alarmDate;
    public int label;
    public PendingIntent alarmIntent;
    public Object result;
    public ReminderScheduler scheduler;

    public AlarmScheduleContinuation(ReminderScheduler reminderScheduler, Q6.c_2 continuation) {
        super(continuation);
        this.owner = reminderScheduler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // On re-entry the first argument is always 0, and the saved state travels in this object
        // instead.
        return this.owner.scheduleTransactionAlarm(0, this);
    }
}
