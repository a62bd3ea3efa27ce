/*
 * Fills each placed transaction widget with a layout whose action view opens
 * SingleTransactionActivity when tapped.
 */
package pw.mivorio.myincome.presentation.base.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import pw.mivorio.myincome.R
import pw.mivorio.myincome.presentation.base.activity.SingleTransactionActivity

/**
 * Responsible to create a widget that would navigate to [SingleTransactionActivity]
 */
class TransactionWidgetProvider : AppWidgetProvider() {

    override fun onUpdate(context: Context?, manager: AppWidgetManager?, appWidgetIds: IntArray?) {
        // A null id array leaves every widget untouched.
        appWidgetIds?.forEach {
            // Request code 0 and an identical intent give every widget instance the same
            // PendingIntent, and FLAG_IMMUTABLE stops the host from altering it.
            val pendingIntent = PendingIntent.getActivity(
                context,
                0,
                Intent(context, SingleTransactionActivity::class.java),
                PendingIntent.FLAG_IMMUTABLE
            )
            val view = RemoteViews(context?.packageName, R.layout.widget_transaction).apply {
                setOnClickPendingIntent(R.id.widgetActionTV, pendingIntent)
            }

            // A null manager skips the push, so the widget keeps its previous view.
            manager?.updateAppWidget(it, view)
        }
    }
}
