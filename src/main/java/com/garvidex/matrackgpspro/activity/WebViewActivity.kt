/*
 * Shows a stored web address in a WebView and sends the user back to MainActivity whenever that
 * address is missing or the network is down. onCreate reads the "DataStore" preferences and
 * configures the WebView. It attaches a client that closes the loading dialog and re-checks
 * connectivity after each page becomes visible, then either restores saved WebView state or loads
 * the "weburl" value. isNetworkConnected is consulted before setup, before the first load and
 * after every page commit. The logout icon opens a confirmation dialog whose positive button
 * resets stored data and restarts MainActivity in a fresh task.
 */
package com.garvidex.matrackgpspro.activity

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.garvidex.matrackgpspro.App
import com.garvidex.matrackgpspro.R
import com.garvidex.matrackgpspro.db.DatabaseHelper

class WebViewActivity : AppCompatActivity() {
    private lateinit var webView: WebView
    /**
     * The preference and editor are shared by onCreate, which reads "weburl", and logoutAlert,
     * which reads "language" and writes "drivers".
     */
    lateinit var preference: SharedPreferences
    lateinit var editor: SharedPreferences.Editor
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = ContextCompat.getColor(this, R.color.colorNotification)

        }

        webView = findViewById(R.id.webView)
        val logout: ImageView = findViewById(R.id.logout)
        preference = getSharedPreferences("DataStore", Context.MODE_PRIVATE)
        editor = preference.edit()

            // When offline at creation, none of the WebView setup runs; the else branch closes
            // this activity and those below it in the task, then starts MainActivity.
            if (isNetworkConnected(applicationContext)) {
                webView.getSettings().setLoadWithOverviewMode(true);
                webView.getSettings().setUseWideViewPort(true);
                webView.settings.loadsImagesAutomatically = true
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setAllowFileAccess(true);
                webView.settings.javaScriptEnabled = true
                webView.getSettings().setPluginState(WebSettings.PluginState.ON);
                webView.settings.allowFileAccess = true
                webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)
                // The default user agent is replaced by this fixed value, so every request from
                // this WebView carries it.
                webView.getSettings().setUserAgentString("matrack_app")
                //Creating progress dialog which is shown while page is loading
                val progressDialog = ProgressDialog(this@WebViewActivity)
                progressDialog.setMessage("Loading...")
                progressDialog.show()
                //onPageCommitVisible is called when loading of the requested url is completed
                val myWebViewClient: WebViewClient = object : WebViewClient() {
                    override fun onPageCommitVisible(view: WebView, url: String) {
                        progressDialog.dismiss()
                        // Connectivity is re-checked after every committed page, not just the
                        // first; losing the network mid-session ends the task and returns to
                        // MainActivity.
                        if (!isNetworkConnected(applicationContext)) {
                            val intent = Intent(applicationContext, MainActivity::class.java)
                            finishAffinity()
                            startActivity(intent)
                        }
                    }

                    // onPageCommitVisible comes only from API 23; before it, the finished load
                    // stands in for it.
                    override fun onPageFinished(view: WebView, url: String) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) onPageCommitVisible(view, url)
                    }
                }
                webView.webViewClient = myWebViewClient

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // chromium, enable hardware acceleration
                    webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                } else {
                    // older android version, disable hardware acceleration
                    webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }

                // On recreation the saved bundle goes to restoreState instead of reloading
                // "weburl", so the page is not fetched again from the start.
                if (savedInstanceState != null) {
                    webView.restoreState(savedInstanceState)
                } else {
                    // An absent key and an empty value both match here, because the default passed
                    // is "".
                    if ((preference.getString("weburl", "") == "")) {
                        val intent = Intent(this, MainActivity::class.java)
                        // CLEAR_TASK with NEW_TASK empties the current task, so this activity goes
                        // too and back cannot return to a blank WebView.
                        intent.flags=Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                    } else {
                        if (isNetworkConnected(applicationContext)) {
                            webView.loadUrl(preference.getString("weburl", "").toString())

                        } else {
                            val intent = Intent(this, MainActivity::class.java)
                            finishAffinity()
                            startActivity(intent)
                        }
                    }
                    Log.d("webuRL---","### " + preference.getString("weburl",""));
                }

            } else {
                val intent = Intent(this, MainActivity::class.java)
                finishAffinity()
                startActivity(intent)
            }
        logout.setOnClickListener{
            logoutAlert()

        }
    }

    /**
     * On API 23 and above only Wi-Fi and cellular transports count, so an active network of any
     * other transport returns false; below API 23 any connected NetworkInfo returns true.
     */
    fun isNetworkConnected(context: Context): Boolean {
        val cm: ConnectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // No active network at all means offline.
            val activeNetwork = cm.activeNetwork ?: return false
            val activeNetworkInfo = cm.getNetworkCapabilities(activeNetwork)
            return activeNetworkInfo != null && (activeNetworkInfo.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    activeNetworkInfo.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))

        } else {
            val activeNetworkInfo = cm.activeNetworkInfo ?: return false
            return activeNetworkInfo.isConnected
        }
    }

    //Below Line is responsible for backpress when navigated more than 1 screen
    override fun onBackPressed() {
        // Back walks the WebView history first; for example, after following two links, two
        // presses go back through pages before a third leaves the activity.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }
    fun logoutAlert() {
        val dialog = AlertDialog.Builder(this).create()
        // A "language" value of "0", or no value at all, selects the plain strings; any other
        // value selects the _esp variants, and both buttons use the same test.
        dialog.setTitle(if(preference.getString("language","0") == "0") R.string.logout_alert else R.string.logout_alert_esp)
        dialog.setButton(
            AlertDialog.BUTTON_POSITIVE,resources.getString(if(preference.getString("language","0") == "0"
            ) R.string.yes else R.string.yes_esp)

        ) {
                _, _ ->run{
            val obj: DatabaseHelper = DatabaseHelper()
            // The helper is called with zero and empty strings before the "drivers" entry is
            // emptied.
            obj.setFlag(0, "", "","","","")
            editor.putString("drivers","")
            // commit writes synchronously, so the empty "drivers" value is stored before
            // MainActivity starts.
            editor.commit()
            Intent(App.context, MainActivity::class.java).also {
                // The same flag pair as in onCreate drops this activity and its back stack, so
                // back cannot return to the logged-out WebView.
                it.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(it)
            }
        }}
        dialog.setButton(
            AlertDialog.BUTTON_NEGATIVE,resources.getString( if(preference.getString("language","0") == "0"
            ) R.string.no else R.string.no_esp)
        ) { dialogInterface, _ ->run{
            // Cancelling only closes the dialog and changes no stored values.
            dialogInterface.dismiss()
        }}
        dialog.show()

    }
}
