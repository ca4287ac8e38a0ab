/*
 * Drives the login screen through its fields and Sign in button against the server named by the
 * currentServer preference, and checks each outcome. A good pair opens WebViewActivity with the
 * login stored and the session cookie set. A bad or empty pair shows its dialog, an unreachable
 * server toasts and starts the splash again, and a missing network toasts. A Spanish language
 * setting changes the labels, and creating the screen asks for the notification permission.
 */
package com.garvidex.matrackgpspro

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.webkit.CookieManager
import android.widget.Button
import android.widget.EditText
import com.garvidex.matrackgpspro.activity.MainActivity
import com.garvidex.matrackgpspro.activity.SplashScreen
import com.garvidex.matrackgpspro.activity.WebViewActivity
import com.garvidex.matrackgpspro.db.DatabaseHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Before
    fun setUp() {
        startHost()
        // Tests that need another server overwrite this value after setUp, as
        // unknownServerGoesBackToSplash does.
        prefs().edit().putString("currentServer", "https://tracker-server.example").commit()
    }

    private fun signIn(email: String, passcode: String): MainActivity {
        val login = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.email_address).setText(email)
        login.findViewById<EditText>(R.id.passcode).setText(passcode)
        // The outcome of the click is awaited by callers through nextStarted, dialogTexts or the
        // latest toast.
        login.findViewById<Button>(R.id.button).performClick()
        return login
    }

    private fun dialogTexts(): List<String> {
        // Waits until the dialog is showing and holds more than one text, so a dialog that shows
        // only its title so far is not yet taken.
        settle { ShadowDialog.getLatestDialog()?.isShowing == true && texts(ShadowDialog.getLatestDialog().window!!.decorView).size > 1 }
        return texts(ShadowDialog.getLatestDialog().window!!.decorView)
    }

    @Test
    fun goodPairOpensWebViewWithTheSession() {
        signIn("demo@example.com", "demo1234")
        assertEquals(WebViewActivity::class.java.name, nextStarted().component!!.className)
        val weburl = prefs().getString("weburl", "")!!
        // The stored page is the url of the login reply, here the server's /track.php.
        assertEquals("https://tracker-server.example/track.php", weburl)
        assertTrue(DatabaseHelper().checkFlag())
        assertEquals("demo@example.com", DatabaseHelper().client)
        // The session cookie from the login reply must be in the WebView's cookie store for this
        // URL, so the page opens already signed in.
        assertTrue(CookieManager.getInstance().getCookie(weburl).contains("session="))
    }

    @Test
    fun badPairShowsLoginFailed() {
        signIn("demo@example.com", "wrong")
        // Texts come in view order: title, message, then the one button.
        assertEquals(listOf("Login failed", "Please enter a correct e-mail and passcode.", "OK"), dialogTexts())
        // A failed login leaves no stored login behind.
        assertFalse(DatabaseHelper().checkFlag())
    }

    @Test
    fun emptyFieldShowsItsDialog() {
        signIn("demo@example.com", "")
        assertEquals(listOf("Empty credentials", "Enter your e-mail and passcode to sign in.", "OK"), dialogTexts())
    }

    @Test
    fun unknownServerGoesBackToSplash() {
        // With the preference pointing at other.example, the test expects the connection-failure
        // toast and a new start of the splash.
        prefs().edit().putString("currentServer", "https://other.example").commit()
        signIn("demo@example.com", "demo1234")
        assertEquals("Cannot reach the server, retrying", ShadowToast.getTextOfLatestToast())
        assertEquals(SplashScreen::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun noNetworkGivesAToast() {
        // This clears the active network that setUp gave, so the login finds no connection.
        shadowOf(app().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        signIn("demo@example.com", "demo1234")
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun labelsFollowTheLanguageAndTheNotificationPermissionIsAsked() {
        // The language has to be set before the activity is built, because the labels are read
        // right after creation.
        prefs().edit().putString("language", "1").commit()
        val login = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The view-tree order gives the two field hints first, since both fields are empty, then
        // the button and the title.
        assertEquals(listOf("Correo electrónico", "Contraseña", "Iniciar sesión", "MaTrack GPS Pro"), texts(login.window.decorView))
        // The POST_NOTIFICATIONS request is expected on creation alone, with no click.
        assertTrue(shadowOf(login).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.POST_NOTIFICATIONS))
    }
}
