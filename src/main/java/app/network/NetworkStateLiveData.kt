/*
 * Publishes a Boolean internet-connectivity flag to observers. When the first observer becomes
 * active it registers a connectivity broadcast receiver and seeds the value from the current
 * network. When the last one leaves it unregisters, so registration lasts only while someone
 * observes.
 */
package app.network

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.lifecycle.MutableLiveData
import app.ui.callbacks.DatePickedListener

/**
 * to observe network connection
 */
class NetworkStateLiveData(private val context: Context) : MutableLiveData<Boolean>() {
    private val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val receiver = DatePickedListener(
        this,1
    )

    override fun onActive() {
        val data = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        context.registerReceiver(receiver, data)
        // The value is true only when an active network exists and reports the internet
        // capability; having no active network gives null, which yields false.
        value = (connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true)
    }

    override fun onInactive() {
        // Undoes the registration made in onActive(); the receiver must not be unregistered twice.
        context.unregisterReceiver(receiver)
    }
}
