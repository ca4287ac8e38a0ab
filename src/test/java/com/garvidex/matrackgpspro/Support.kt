package com.garvidex.matrackgpspro

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import com.google.firebase.provider.FirebaseInitProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

// What Android does for the app in the tests: Firebase's provider started, a Wi-Fi network.
fun startHost(wifi: Boolean = true) {
    Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.garvidex.matrackgpspro.firebaseinitprovider")
    val cm = app().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    if (wifi) {
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
    } else {
        shadowOf(cm).setDefaultNetworkActive(false)
        shadowOf(cm).setActiveNetworkInfo(null)
    }
}

fun app(): Context = RuntimeEnvironment.getApplication()

fun prefs() = app().getSharedPreferences("DataStore", Context.MODE_PRIVATE)

/** Runs the main looper, with the background tasks going on, until the condition holds. */
fun settle(seconds: Int = 30, until: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (until()) return
        Thread.sleep(20)
    }
    throw AssertionError("did not settle in $seconds s")
}

/** The next activity the app started, waiting for it. */
fun nextStarted(): Intent {
    var intent: Intent? = null
    settle { intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; intent != null }
    return intent!!
}
