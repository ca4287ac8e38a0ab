package com.garvidex.matrackgpspro

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garvidex.matrackgpspro.activity.SplashScreen
import com.google.firebase.provider.FirebaseInitProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

// What Android does for the app in the tests: a new process (the app's static state anew),
// Firebase's provider started, a Wi-Fi network.
fun startHost(wifi: Boolean = true) {
    SplashScreen.okHttpClient = null
    Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.garvidex.matrackgpspro.firebaseinitprovider")
    val cm = app().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    if (wifi) {
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
    } else {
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

/** The next of the app's activities that it started, waiting for it; Android's own (the permission request) are passed over. */
fun nextStarted(seconds: Int = 30): Intent {
    var intent: Intent? = null
    settle(seconds) { intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; intent?.component != null }
    return intent!!
}

/** The texts a person sees in a view tree: each shown TextView's text, or its hint when empty. */
fun texts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is TextView -> listOf((if (view.text.isEmpty()) view.hint ?: "" else view.text).toString()).filter { it.isNotEmpty() }
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
