package pw.mivorio.myincome

/** Build constants (the Maven build has no generated BuildConfig). */
object BuildConfig {
    const val APPLICATION_ID = "pw.mivorio.myincome"
    const val VERSION_NAME = "1.0"
    const val DEBUG = false
}
