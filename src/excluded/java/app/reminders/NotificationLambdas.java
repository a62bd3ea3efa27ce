/*
 * Holds seven static a_2 wrappers, one for each ContentLambda kind, each built with a fixed
 * integer key and false. Each field has the same name as the ContentLambda instance it wraps.
 */
package app.reminders;

import j0.a_2;

public abstract class NotificationLambdas {
    
    /**
     * NotificationComposableLambda reads this field as the first argument of its L_2.b call.
     */
    public static final a_2 notGrantedTitle = new a_2(1491304672, ContentLambda.notGrantedTitle, false);
    public static final a_2 notificationsNotGranted = new a_2(-228164002, ContentLambda.notificationsNotGranted, false);
    public static final a_2 notificationsActiveIcon = new a_2(-496406310, ContentLambda.notificationsActiveIcon, false);
    public static final a_2 notificationsEnabled = new a_2(-843857953, ContentLambda.notificationsEnabled, false);
    public static final a_2 notificationsTitle = new a_2(1639542142, ContentLambda.notificationsTitle, false);
    public static final a_2 allowMissedAlarms = new a_2(1761484232, ContentLambda.allowMissedAlarms, false);
    public static final a_2 allowPeriods = new a_2(307158951, ContentLambda.allowPeriods, false);
    
}
