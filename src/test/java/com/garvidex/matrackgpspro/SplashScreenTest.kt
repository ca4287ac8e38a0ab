/*
 * Runs SplashScreen against the server that stubs/run/hosts points at and checks where it leads.
 * With no stored login it probes the servers, stores the one that answers as currentServer and
 * opens MainActivity. With a stored login it posts that login and opens WebViewActivity with the
 * session cookie set. With no network it toasts in the chosen language and opens the login screen.
 * Two tests rewrite the hosts file so that servers stop answering, and they always write it back.
 */
package com.garvidex.matrackgpspro

import android.os.Looper
import android.webkit.CookieManager
import android.widget.TextView
import com.garvidex.matrackgpspro.activity.MainActivity
import com.garvidex.matrackgpspro.activity.SplashScreen
import com.garvidex.matrackgpspro.activity.WebViewActivity
import com.garvidex.matrackgpspro.db.DatabaseHelper
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SplashScreenTest {
    @Test
    fun withoutStoredLoginProbesAndOpensLogin() {
        startHost()
        val splash = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
        // The label is read right after setup, while the probe is still running.
        assertEquals("Please wait…", splash.findViewById<TextView>(R.id.please_wait).text.toString())
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
        // When both names answer, the first, tracker-server.example, is the one kept.
        assertEquals("https://tracker-server.example", prefs().getString("currentServer", ""))
    }

    @Test
    fun withStoredLoginPostsItAndOpensWebView() {
        startHost()
        // A flag of 1 with an e-mail and passcode counts as a stored login, even with empty
        // authcode and permissions.
        DatabaseHelper().setFlag(1, "demo@example.com", "demo1234", "", "", "")
        Robolectric.buildActivity(SplashScreen::class.java).setup()
        assertEquals(WebViewActivity::class.java.name, nextStarted().component!!.className)
        // response is read from SplashScreen's static state, which still holds the login reply
        // after the splash has moved on.
        assertTrue(SplashScreen.response!!.contains("\"status\":\"true\""))
        assertTrue(CookieManager.getInstance().getCookie("https://tracker-server.example/track.php").contains("session="))
    }

    /** Starts the splash with the server names of the hosts file pointed as given; restore() puts them back. */
    private fun splashWithHosts(lines: String, test: (restore: () -> Unit) -> Unit) {
        // The path is relative to the working directory, so the tests have to run where
        // stubs/run/hosts is found.
        val hosts = File("stubs/run/hosts")
        val saved = hosts.readText()
        hosts.writeText(lines)
        try {
            startHost()
            Robolectric.buildActivity(SplashScreen::class.java).setup()
            test { hosts.writeText(saved) }
        } finally {
            // Writing the saved text back here as well means a failed assertion cannot leave later
            // tests pointing at 127.0.0.2.
            hosts.writeText(saved)
        }
    }

    @Test
    fun probeFallsBackToTheSecondServer() = splashWithHosts("127.0.0.2 tracker-server.example\n127.0.0.1 server.example\n") {
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
        assertEquals("https://server.example", prefs().getString("currentServer", ""))
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun probeWaitsBetweenRoundsWhileNoServerAnswers() = splashWithHosts("127.0.0.2 tracker-server.example\n127.0.0.2 server.example\n") { restore ->
        settle { ShadowToast.shownToastCount() >= 2 }
        // After two toasts, half a second plus a looper idle must bring no third, so the rounds
        // are spaced further apart than that.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, ShadowToast.shownToastCount())
        restore()
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun storedLoginWithoutNetworkSaysSoAndOpensLogin() {
        // wifi = false clears the active network instead of adding Wi-Fi.
        startHost(wifi = false)
        prefs().edit().putString("language", "1").commit()
        DatabaseHelper().setFlag(1, "demo@example.com", "demo1234", "", "", "")
        val splash = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
        // The Spanish text shows that the language preference is applied before the label is set.
        assertEquals("Por favor espere…", splash.findViewById<TextView>(R.id.please_wait).text.toString())
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
        assertEquals("Sin conexión a internet", ShadowToast.getTextOfLatestToast())
    }
}
