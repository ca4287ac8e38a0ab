/*
 * Handles Firebase Cloud Messaging events. A refreshed registration token is saved under "regId"
 * in the "DataStore" shared preferences. Each incoming message is shown as a notification, but
 * only when the user allows notifications for the app. sendNotification makes the channel if it is
 * missing on Android 8.0 and later. It then builds a tap action that opens SplashScreen through a
 * task stack and fills title and text from the message's "title" and "message" data keys.
 */
package com.garvidex.matrackgpspro.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.garvidex.matrackgpspro.R
import com.garvidex.matrackgpspro.activity.SplashScreen
import org.json.JSONObject

class MyService : FirebaseMessagingService() {
    val NOTIFICATION_CHANNEL_ID = "com.garvidex.matrackgpspro.channel"
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        val editor = getSharedPreferences("DataStore", MODE_PRIVATE).edit()
        editor.putString("regId", token).apply()
        Log.i("SellerFirebaseService ", "Refreshed token :: $token")
    }

    private fun sendRegistrationToServer(token: String) {

    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        val isEnable =
            NotificationManagerCompat.from(applicationContext).areNotificationsEnabled()
        // When notifications are disabled, the message is only logged and nothing is shown.
        if (isEnable) sendNotification(applicationContext, message)
        Log.i("SellerFirebaseService ", "Message :: $message $isEnable")
    }

    fun sendNotification(context: Context, message: RemoteMessage) {
        val notificationManager =
            context.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created once and found by id afterwards; Android keeps a channel's
            // importance after creation, so changing it here does not affect an existing install.
            if (notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID) == null) {
                val name: CharSequence = context.getString(R.string.app_name)
                val importance = NotificationManager.IMPORTANCE_DEFAULT
                notificationManager.createNotificationChannel(
                    NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance)
                )
            }
        }
        val intentDefault = Intent(context, SplashScreen::class.java)

        val stackBuilder = TaskStackBuilder.create(context)
        stackBuilder.addParentStack(SplashScreen::class.java)
        stackBuilder.addNextIntent(intentDefault)
        // uniqueId is recomputed on every read, so this request code and the notification id read
        // later can differ by a few milliseconds.
        val pendingIntent =
            stackBuilder.getPendingIntent(uniqueId, PendingIntent.FLAG_IMMUTABLE)
        var title = ""
        var text = ""
        // A message with no data payload keeps an empty title and text; a missing key gives an
        // empty string for that field.
        if (message.data.isNotEmpty()) {
            val jsonObject = JSONObject(message.data)
            title = if (jsonObject.has("title")) jsonObject.getString("title") else ""
            text = if (jsonObject.has("message")) jsonObject.getString("message") else ""
        }
        val notification: Notification = NotificationCompat.Builder(
            context, NOTIFICATION_CHANNEL_ID)
            .setSmallIcon(R.mipmap.matracklogo)
            .setContentTitle(title).setContentText(text).setContentIntent(pendingIntent).setAutoCancel(true).build()
        notificationManager.notify(uniqueId, notification)
    }

    private val uniqueId: Int
        /**
         * Gives 0 to 9999 from the clock; for example, 1234567 ms gives 4567. Notifications whose
         * times differ by a multiple of 10,000 ms get the same id, and the later one replaces the
         * earlier.
         */
        private get() = (System.currentTimeMillis() % 10000).toInt()
}
