/*
 * Feeds FCM data messages straight to MyService's callbacks and checks, through the shadow
 * NotificationManager, the one notification each message posts: its title and text come from the
 * title and message keys, it uses the app's channel, and its content intent opens SplashScreen.
 * Other tests check that nothing is posted when notifications are disabled and that onNewToken
 * saves the token under regId.
 */
package com.garvidex.matrackgpspro

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import com.garvidex.matrackgpspro.activity.SplashScreen
import com.garvidex.matrackgpspro.service.MyService
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyServiceTest {
    private lateinit var service: MyService
    /**
     * A getter rather than a field, so each use reads the shadow of the current test's
     * NotificationManager.
     */
    private val notifications get() = shadowOf(app().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @Before
    fun setUp() {
        startHost()
        // Only onCreate runs, and messages arrive by calling the service's callbacks directly.
        service = Robolectric.buildService(MyService::class.java).create().get()
    }

    private fun message(vararg data: kotlin.Pair<String, String>) =
        RemoteMessage.Builder("sender@fcm.googleapis.com").setData(mapOf(*data)).build()

    @Test
    fun messageShowsItsNotificationThatOpensTheSplash() {
        service.onMessageReceived(message("title" to "Ignition", "message" to "Truck 7 started"))
        // single() fails if the message posted no notification or more than one.
        val notification = notifications.allNotifications.single()
        assertEquals("Ignition", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Truck 7 started", notification.extras.getString(Notification.EXTRA_TEXT))
        assertEquals("com.garvidex.matrackgpspro.channel", notification.channelId)
        // The shadow PendingIntent keeps the intents it would fire, and the last of them is the
        // one a tap opens.
        val opened = shadowOf(notification.contentIntent).savedIntents.last()
        assertEquals(SplashScreen::class.java.name, opened.component!!.className)
    }

    @Test
    fun messageWithoutItsKeysShowsEmptyTexts() {
        service.onMessageReceived(message("other" to "x"))
        val notification = notifications.allNotifications.single()
        // toString on a null CharSequence gives "null", so this passes only if the service set an
        // empty title rather than none.
        assertEquals("", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }

    @Test
    fun nothingShowsWhenNotificationsAreOff() {
        // With notifications disabled in the shadow, areNotificationsEnabled reports false to the
        // service.
        notifications.setNotificationsEnabled(false)
        service.onMessageReceived(message("title" to "Ignition", "message" to "Truck 7 started"))
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun newTokenIsStored() {
        service.onNewToken("token-1")
        // The token has to be in the DataStore preferences under regId once the call returns.
        assertEquals("token-1", prefs().getString("regId", ""))
    }
}
