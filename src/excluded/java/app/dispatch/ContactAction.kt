/*
 * Opens one of two external links through a URI handler chosen by kind. Kind 0 starts an email
 * whose subject is a localized string plus a fixed suffix; any other kind opens the app's store
 * listing. Every attempt to open a link runs inside runCatching, so a failure never reaches the
 * caller and the result is always Unit.
 */
package app.dispatch

import android.content.Context

class ContactAction(
    val context: Context,
    val uriHandler: N0.d0_2,
    val kind: Int
) : Function0<Any> {
    override fun invoke(): Any {
        when (this.kind) {
            0 -> {
                val url = A0.H_2.r("mailto:contact@ledger.example?subject=", this.context.getString(2131886133) + " 5.21.1")
                runCatching {
                    this.uriHandler.a(url)
                }
            }
            else -> {
                val playStoreUrl = "market://details?id=" + this.context.packageName
                val httpsUrl = "https://play.google.com/store/apps/details?id=" + this.context.packageName
                val result = runCatching { 
                    this.uriHandler.a(playStoreUrl)
                }
                // falls back to the web page when the store link cannot be opened
                if (result.exceptionOrNull() != null) {
                    runCatching { 
                        this.uriHandler.a(httpsUrl)
                    }
                }
            }
        }
        return Unit
    }
}
