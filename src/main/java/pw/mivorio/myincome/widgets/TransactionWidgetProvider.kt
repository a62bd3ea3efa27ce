/*
 * Sets up each home-screen widget instance so that tapping its button opens
 * SingleTransactionActivity through an immutable PendingIntent.
 */
package pw.mivorio.myincome.widgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import pw.mivorio.myincome.R
import pw.mivorio.myincome.SingleTransactionActivity

class TransactionWidgetProvider : AppWidgetProvider() {
    override fun onUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {
        // A null id array updates nothing, and every listed widget gets the same layout and the
        // same click target.
        appWidgetIds?.forEach { appWidgetId ->

            val intent = Intent(context, SingleTransactionActivity::class.java)
            // Request code 0 and an identical intent mean all widgets resolve to one matching
            // PendingIntent.
            val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)

            val views = RemoteViews(context?.packageName, R.layout.widget_transaction)
            views.setOnClickPendingIntent(R.id.transaction_widget_button, pendingIntent)
            appWidgetManager?.updateAppWidget(appWidgetId, views)
        }
    }
}
