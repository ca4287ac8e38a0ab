package com.garvidex.matrackgpspro

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import com.garvidex.matrackgpspro.activity.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The app's start here (README): Robolectric stands in for the phone. It does only what Android and
 * the user's fingers do: the manifest's launcher activity, each screen the app opens, printed, and,
 * given -Demail and -Dpasscode, those typed into the login screen and Sign in tapped. -Dlanguage
 * sets the app's "language" preference ("1" for Spanish).
 */
@RunWith(RobolectricTestRunner::class)
class Launcher {
    private var shown = listOf<String>()
    private var toasts = 0

    @Test
    fun start() {
        startHost()
        System.getProperty("language")?.let { prefs().edit().putString("language", it).commit() }
        var intent: Intent? = app().packageManager.getLaunchIntentForPackage(app().packageName)
        var typed = false
        while (intent != null) {
            val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            show(activity)
            val email = System.getProperty("email")
            if (activity is MainActivity && email != null && !typed) {
                typed = true
                activity.findViewById<EditText>(R.id.email_address).setText(email)
                activity.findViewById<EditText>(R.id.passcode).setText(System.getProperty("passcode", ""))
                activity.findViewById<Button>(R.id.button).performClick()
            }
            // A screen that opens no other within 10 s is where the app rests.
            intent = try { nextStarted(10) } catch (e: AssertionError) { null }
            if (intent == null) show(activity)
        }
    }

    private fun show(activity: Activity) {
        val lines = mutableListOf("== screen: ${activity.javaClass.simpleName}")
        val webView = activity.findViewById<WebView?>(R.id.webView)
        if (webView != null) lines += "   page: ${shadowOf(webView).lastLoadedUrl}"
        lines += "   texts: ${texts(activity.window.decorView)}"
        val dialog = ShadowDialog.getLatestDialog()
        if (dialog != null && dialog.isShowing) lines += "   dialog: ${texts(dialog.window!!.decorView)}"
        if (ShadowToast.shownToastCount() > toasts) lines += "   toast: ${ShadowToast.getTextOfLatestToast()}"
        toasts = ShadowToast.shownToastCount()
        if (lines != shown) println(lines.joinToString("\n"))
        shown = lines
    }
}
