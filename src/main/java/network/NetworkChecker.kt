package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** Tells whether the device is online (the cloud backup needs it). */
class NetworkChecker(val context: Context) {

    val connectivityManager: ConnectivityManager? = context.getSystemService(ConnectivityManager::class.java)

    companion object {
        /** True when the active network reaches the internet. */
        fun isConnected(context: Context): Boolean {
            val manager = context.getSystemService(ConnectivityManager::class.java) ?: return false
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
            return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }
    }
}
