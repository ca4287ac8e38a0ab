/*
 * Startup screen that finds a reachable server and then sends the user on. onCreate shows a wait
 * message in the chosen language, asks Firebase Messaging for a registration token and stores it,
 * tints the status bar, and starts checkServerTask. That task probes the two entries of the url
 * string array until one accepts a connection, then saves it as "currentServer" in the "DataStore"
 * preferences and in the companion. Its onPostExecute either posts stored credentials through
 * getSessionCookie, which ends in WebViewActivity, or opens MainActivity. The companion holds
 * state shared across the app: the last HTTP response, this activity and context, and a lazily
 * built OkHttpClient.
 */
package com.garvidex.matrackgpspro.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import com.garvidex.matrackgpspro.CustomHttpClient
import com.garvidex.matrackgpspro.R
import com.garvidex.matrackgpspro.WebkitCookieManagerProxy
import com.garvidex.matrackgpspro.db.DatabaseHelper
import com.squareup.okhttp.OkHttpClient

import java.io.IOException
import java.net.CookieHandler
import java.net.CookiePolicy
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.MalformedURLException
import java.net.Socket
import java.net.SocketAddress
import java.net.URL
import java.net.UnknownHostException

import org.json.JSONException
import org.json.JSONObject

@SuppressLint("CustomSplashScreen")
class SplashScreen : AppCompatActivity() {
    internal lateinit var credentialStore: DatabaseHelper
    lateinit var pref: SharedPreferences
    lateinit var editor: SharedPreferences.Editor
    lateinit var pleaseWait: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // These companion lateinit fields are assigned here, so reading them before any
        // SplashScreen has been created throws UninitializedPropertyAccessException.
        context = this@SplashScreen
        activity = this@SplashScreen
        credentialStore = DatabaseHelper()
        pref = context.getSharedPreferences("DataStore", MODE_PRIVATE)
        editor = pref.edit()
        pleaseWait = findViewById(R.id.please_wait)
        // A missing "language" key reads as "0" and gives the default text, while any other stored
        // value, such as "1", picks the _esp variant.
        val pleaseWaitText = if ((pref.getString("language", "0") == "0")) {
            R.string.please_wait
        } else {
            R.string.please_wait_esp
        }
        pleaseWait.setText(pleaseWaitText)
        // Get token
        FirebaseMessaging.getInstance().token.addOnCompleteListener(
            OnCompleteListener<String?> { task ->
                if (!task.isSuccessful) {
                    Log.w(
                        TAG,
                        "Fetching FCM registration token failed",
                        task.exception
                    )
                    return@OnCompleteListener
                }
                // Get new FCM registration token
                val token = task.result
                // The listener runs asynchronously and may complete after this screen has already
                // navigated away, but the token still lands under "regId" in the same "DataStore"
                // file.
                getSharedPreferences(
                    "DataStore",
                    MODE_PRIVATE
                ).edit().putString("regId", token).apply()
                Log.d("firebaseToken", token)
            }
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = activity.window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor =
                ContextCompat.getColor(activity, R.color.colorNotification)
        }

        // doInBackground of the probe runs off the main thread, and its onPostExecute runs back on
        // the main thread, where navigation happens.
        checkServerTask().execute()

    }

    /**
     * On API 23 and above, only a network with Wi-Fi or cellular transport counts, so an
     * Ethernet-only network returns false. Older versions just ask whether the active network is
     * connected. No active network gives false on both paths.
     */
    @SuppressLint("MissingPermission")
    private fun isNetworkConnected(context: Context): Boolean {
        val cm = context.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = cm.activeNetwork ?: return false
            val networkCapabilities = cm.getNetworkCapabilities(network) ?: return false
            return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
        } else {
            val networkInfo = cm.activeNetworkInfo ?: return false
            return networkInfo.isConnected
        }
    }

    fun getSessionCookie(activity_context: Context) {
        // getString returns the "" default when the key is absent, so the !! only matters if a
        // null was stored explicitly.
        val server = pref.getString("currentServer", "")!!
        var request_url = server + getString(R.string.login_url)
        // Only this exact server string switches to the alternate login path. Any other server,
        // including "", uses login_url.
        if (server == "https://server.example") {
            request_url = server + getString(R.string.login_url1)
        }
        val postBody = JSONObject()
        try {
            postBody.put("username", credentialStore.client)
            postBody.put("password", credentialStore.passcode)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        if (isNetworkConnected(applicationContext)) {
            // The only caller in this file passes this@SplashScreen, so that path runs
            // getSessionLoadMaps. validateUserTask is used only when another context is passed.
            if (activity_context == this) {
                getSessionLoadMaps().execute(request_url, postBody.toString())
            } else {
                validateUserTask().execute(request_url, postBody.toString())
            }
        } else {
            Toast.makeText(
                activity_context.applicationContext,
                if ((pref.getString(
                        "language",
                        "0"
                    ) == "0")
                ) R.string.internet_connectivity_check else R.string.internet_connectivity_check_esp,
                Toast.LENGTH_SHORT
            ).show()
            // Without a connection the user still leaves the splash screen, going to MainActivity
            // with the task cleared.
            val intent = Intent(activity_context, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
    }

    /**
     * Posts the login body and stores the reply in the shared response field. Its onPostExecute
     * only logs the result.
     */
    inner class validateUserTask : AsyncTask<String?, Void?, String?>() {
        override fun doInBackground(vararg url: String?): String? {
            return try {
                // The !! turns a null reply into an exception, which the catch below maps to a
                // null result, so onPostExecute then sets response to null.
                response = CustomHttpClient.executeHttpPost(
                    url[0],
                    url[1]
                )!!
                response
            } catch (e: Exception) {
                null
            }
        }

        override fun onPostExecute(result: String?) {
            response = result
            Log.d(TAG, "Enable_login response: $response")
        }
    }

    inner class getSessionLoadMaps : AsyncTask<String?, Void?, String?>() {
        override fun doInBackground(vararg url: String?): String? {
            return try {
                response = CustomHttpClient.executeHttpPost(
                    url[0],
                    url[1]
                )!!
                response
            } catch (e: Exception) {
                null
            }
        }

        override fun onPostExecute(result: String?) {
            response = result
            // WebViewActivity opens whether or not the post succeeded, and the clear-task flags
            // drop the splash from the back stack.
            val intent = Intent(this@SplashScreen, WebViewActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
    }

    inner class checkServerTask : AsyncTask<String?, Void?, String?>() {
        override fun doInBackground(vararg url: String?): String? {
            try {
                // At least two entries are expected. A shorter array throws an index exception,
                // which the catch turns into an early return with no server saved.
                val urls = resources.getStringArray(R.array.url)
                // Keep probing both servers until one of them answers
                while (true) {
                    // Each round tries urls[0] first, so it wins whenever both are reachable. A
                    // failing round costs up to 5 s per probe plus DNS time, then a 2 s pause.
                    if (checkServer(urls[0])) {
                        currentServer = urls[0]
                        editor.putString("currentServer", urls[0])
                        // commit writes synchronously, which is acceptable on this background
                        // thread, and the value is in place before getSessionCookie reads it in
                        // onPostExecute.
                        editor.commit()
                        return ""
                    }
                    if (checkServer(urls[1])) {
                        currentServer = urls[1]
                        editor.putString("currentServer", urls[1])
                        editor.commit()
                        break
                    }
                    // Neither answered: wait before the next round instead of probing again at once.
                    Thread.sleep(SPLASH_TIME_OUT.toLong())
                }
            } catch (exception: Exception) {
                return ""
            }
            return ""
        }

        override fun onPreExecute() {}
        /**
         * If the loop ended by an exception, currentServer keeps its previous value ("" on first
         * launch), and getSessionCookie reads whatever "currentServer" the preferences already
         * hold.
         */
        override fun onPostExecute(result: String?) {
            Log.d(TAG, "CurrentServer $currentServer")
            if (credentialStore.checkFlag()) {
                getSessionCookie(this@SplashScreen)
            } else {
                val intent = Intent(this@SplashScreen, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }
        }
    }

    fun checkServer(url: String): Boolean {
        return try {
            val ipAddress: InetAddress = InetAddress.getByName(URL(url).host)
            val sockaddr: SocketAddress = InetSocketAddress(ipAddress, 80)
            val sock = Socket()
            val timeoutMs = 5000
            sock.connect(sockaddr, timeoutMs)
            sock.close()
            true
        } catch (e: UnknownHostException) {
            e.printStackTrace()
            false
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            false
        } catch (e: IOException) {
            // UnknownHostException and MalformedURLException are IOException subclasses caught
            // above, so only connect failures such as refusals or the 5000 ms timeout reach this
            // branch and show the toast.
            e.printStackTrace()
            // checkServer runs on the probe's background thread, and a toast needs the UI thread.
            runOnUiThread { Toast.makeText(
                applicationContext, if ((pref.getString("language", "0") == "0")) {
                    R.string.internet_connectivity_check
                } else {
                    R.string.internet_connectivity_check_esp
                }, Toast.LENGTH_SHORT
            ).show() }
            false
        }
    }

    companion object {
        var TAG: String = "SplashScreen"
        /**
         * Used as the 2000 ms pause between probe rounds in checkServerTask.
         */
        private val SPLASH_TIME_OUT = 2000
        /**
         * Both request tasks write here, so the last task to finish determines the value.
         */
        var response: String? = null
        var okHttpClient: OkHttpClient? = null
        /**
         * Assigned only inside getClient, so reading it before the first getClient call throws.
         */
        lateinit var coreCookieManager: WebkitCookieManagerProxy
        lateinit var context: Context
        lateinit var activity: Activity
        var currentServer: String = ""

        /**
         * The client is created once and then reused. Its cookie manager is also installed as the
         * process-wide default CookieHandler, so plain java.net connections share the same
         * cookies.
         */
        fun getClient(): OkHttpClient? {
            if (okHttpClient == null) {
                okHttpClient = OkHttpClient()
                coreCookieManager = WebkitCookieManagerProxy(
                    null,
                    CookiePolicy.ACCEPT_ALL
                )
                CookieHandler.setDefault(coreCookieManager)
                okHttpClient!!.setCookieHandler(coreCookieManager)
            }
            return okHttpClient
        }
    }
}
