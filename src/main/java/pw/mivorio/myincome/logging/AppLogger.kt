package pw.mivorio.myincome.logging

import timber.log.Timber

/** Sets up logging: a debug tree in debug builds. */
class AppLogger {
    fun init() {
        if (pw.mivorio.myincome.BuildConfig.DEBUG && Timber.treeCount == 0) Timber.plant(Timber.DebugTree())
    }
}
