package pw.mivorio.myincome

/** Build constants (the Maven build has no generated BuildConfig). */
object BuildConfig {
    const val APPLICATION_ID = "pw.mivorio.myincome"
    const val DEBUG = false
}
