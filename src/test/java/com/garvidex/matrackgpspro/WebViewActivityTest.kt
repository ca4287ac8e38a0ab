/*
 * Builds WebViewActivity with a stored login and a weburl preference, then checks the page it
 * loads, the WebView settings, the dialog shown during loading, back navigation through the page
 * history, and both answers of the logout dialog. Without a stored page, the activity is expected
 * to open MainActivity instead.
 */
package com.garvidex.matrackgpspro

import android.app.Dialog
import android.content.DialogInterface
import android.webkit.WebView
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.garvidex.matrackgpspro.activity.MainActivity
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

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    @Before
    fun setUp() {
        startHost()
    }

    private fun signedIn(): WebViewActivity {
        // The flag row plus the weburl and drivers preferences make up the signed-in state, and
        // drivers is checked again after logout.
        DatabaseHelper().setFlag(1, "demo@example.com", "demo1234", "code", "1", "1")
        prefs().edit().putString("weburl", "https://tracker-server.example/track.php").putString("drivers", "7").commit()
        return Robolectric.buildActivity(WebViewActivity::class.java).setup().get()
    }

    @Test
    fun loadsTheStoredPageAndBackWalksItsHistory() {
        val webView = signedIn().findViewById<WebView>(R.id.webView)
        assertEquals("https://tracker-server.example/track.php", shadowOf(webView).lastLoadedUrl)
        // The user agent is replaced as a whole by matrack_app, because the assertion compares the
        // full string.
        assertEquals("matrack_app", webView.settings.userAgentString)
        assertTrue(webView.settings.javaScriptEnabled)
        // A dialog is already showing right after setup, while the page loads.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // The shadow WebView has no real history, so canGoBack is forced true to take the branch
        // that calls goBack.
        shadowOf(webView).setCanGoBack(true)
        (webView.context as WebViewActivity).onBackPressed()
        assertEquals(1, shadowOf(webView).goBackInvocations)
    }

    @Test
    fun withoutStoredPageOpensLogin() {
        // No setFlag call and no weburl here, so the fresh store and preferences hold nothing.
        Robolectric.buildActivity(WebViewActivity::class.java).setup()
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
    }

    private fun logout(activity: WebViewActivity): AlertDialog {
        activity.findViewById<ImageView>(R.id.logout).performClick()
        // The cast fails if the latest dialog is not an AlertDialog.
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun logoutYesClearsTheLoginAndOpensLogin() {
        val dialog = logout(signedIn())
        // The message comes first, then the negative and positive buttons in layout order.
        assertEquals(listOf("Do you want to log out?", "No", "Yes"), texts(dialog.window!!.decorView))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The looper runs until the dialog closes, and only then is the stored state read.
        settle { !dialog.isShowing }
        assertFalse(DatabaseHelper().checkFlag())
        assertEquals("", DatabaseHelper().client)
        // drivers is expected as an empty string and not removed, since a removed key would give
        // the null default.
        assertEquals("", prefs().getString("drivers", null))
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun logoutNoKeepsTheLogin() {
        val dialog: Dialog = logout(signedIn())
        (dialog as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        settle { !dialog.isShowing }
        // Answering No leaves the flag row as signedIn wrote it.
        assertTrue(DatabaseHelper().checkFlag())
    }
}
