package pw.mivorio.myincome.work

import android.content.Context

/** Holds the application context the app's work requests are enqueued with. */
class WorkersManager(val context: Context)
