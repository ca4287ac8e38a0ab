/*
 * Shows a sign-in screen that checks that both fields are filled and a network is connected, then
 * posts login parameters to the server address stored in shared preferences. An AsyncTask sends
 * the request off the UI thread and hands the raw reply to onPostExecute, which parses it as JSON.
 * On success it saves the returned web URL, passes the credentials and permissions to
 * DatabaseHelper.setFlag and opens WebViewActivity in a fresh task; otherwise it shows a dialog or
 * toast. Every visible text chooses between two string sets by the "language" preference, with "0"
 * picking the first set. If the stored server address fails validation, the user is sent back to
 * SplashScreen.
 */
package com.garvidex.matrackgpspro.activity

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.util.Pair
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.garvidex.matrackgpspro.CreatePostString
import com.garvidex.matrackgpspro.CustomHttpClient
import com.garvidex.matrackgpspro.R
import com.garvidex.matrackgpspro.db.DatabaseHelper
import com.garvidex.matrackgpspro.util.Util

import org.json.JSONException
import org.json.JSONObject

class MainActivity : AppCompatActivity() {
    internal lateinit var email: EditText
    internal lateinit var passcode: EditText
    internal lateinit var mButton: Button
    internal lateinit var context: Context

    lateinit var forgot_password: TextView

    lateinit var pref: SharedPreferences
    lateinit var editor: SharedPreferences.Editor
    /**
     * Starts as "true", but both doInBackground and onPostExecute write it before onPostExecute
     * reads it, so the initial value never decides a login.
     */
    internal var response: String? = "true"
    internal lateinit var credentialStore: DatabaseHelper
    /**
     * Shared by the login task, which creates and dismisses it, and by onDestroy, which cancels it
     * if it is still showing.
     */
    private var progressDialog: ProgressDialog? = null

    companion object {
        /**
         * Holds the most recent MainActivity instance; onCreate sets it before the status bar code
         * reads it through the companion.
         */
        lateinit var activity: Activity
        private val TAG = "MyActivity"

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        context = this
        credentialStore = DatabaseHelper()
        // Reads the keys "language", "currentServer" and "regId" from the private "DataStore"
        // file, and writes "weburl" to it.
        pref = context.getSharedPreferences("DataStore", AppCompatActivity.MODE_PRIVATE)
        editor = pref.edit()
        // Must be assigned before the status bar block, because that block reads
        // MainActivity.activity rather than this.
        activity = this

        // Setting the status bar color needs API 21 or later, so older devices keep the default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window: Window = MainActivity.activity.getWindow()

//              clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
//               add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
//               finally change the color:

            window.setStatusBarColor(ContextCompat.getColor(MainActivity.activity, R.color.colorNotification))
        }

        Log.d("askNotificationPermission", "calling")
        // Runs before the views are bound, which is fine because requestPermission touches no
        // views.
        requestPermission()
        email = findViewById(R.id.email_address)
        passcode = findViewById(R.id.passcode)
        mButton = findViewById(R.id.button)
        forgot_password = findViewById(R.id.forgot_password)
        // The link is hidden, yet its text is still set below, so making it visible needs only
        // this line changed.
        forgot_password.visibility = View.GONE

        // A missing "language" key falls back to "0"; any other stored value selects the _esp
        // strings.
        email.setHint(if (pref.getString("language", "0") == "0") R.string.email else R.string.email_esp)
        passcode.setHint(if (pref.getString("language", "0") == "0") R.string.passcode else R.string.passcode_esp)
        mButton.setText(if (pref.getString("language", "0") == "0") R.string.sign_in else R.string.sign_in_esp)
        forgot_password.setText(if (pref.getString("language", "0") == "0") R.string.forgot_password else R.string.forgot_password_esp)

        mButton.setOnClickListener(View.OnClickListener {
            // Only an exactly empty field is rejected, so a field holding only spaces is still
            // sent.
            if (email.getText().toString().equals("") || passcode.getText().toString().equals("")) {
                val dialog = AlertDialog.Builder(this@MainActivity).create()
                dialog.setTitle(if (pref.getString("language", "0") == "0") R.string.empty_credentials else R.string.empty_credentials_esp)
                dialog.setMessage(getString(if (pref.getString("language", "0") == "0") R.string.enter_credentials_to_login else R.string.enter_credentials_to_login_esp))
                dialog.setButton(
                    AlertDialog.BUTTON_NEUTRAL,
                    getString(if (pref.getString("language", "0") == "0") R.string.ok else R.string.ok_esp),
                    DialogInterface.OnClickListener { dialog, which ->
                        dialog.dismiss()

                    })
                dialog.show()

            } else {

                val connectivityManager =
                    getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // activeNetworkInfo is null when no network exists, so the null check must come
                // before isConnected.
                val activeNetworkInfo = connectivityManager.activeNetworkInfo

                if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                    Log.d("requestPermision", "called")
                    login()
                } else {
                    Toast.makeText(
                        context, if (pref.getString("language", "0") == "0") R.string
                            .internet_connectivity_check else R.string.internet_connectivity_check_esp, Toast.LENGTH_SHORT
                    ).show()
                }
            }

        })

    }

    /**
     * Asks for the notification permission only when it is not yet granted; if a rationale should
     * be shown, it just shows a toast and does not ask.
     */
    private fun requestPermission(): Unit {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                if (shouldShowRequestPermissionRationale(android.Manifest.permission.POST_NOTIFICATIONS)) {
                    Toast.makeText(this, "NOT ALLOWED", Toast.LENGTH_SHORT).show()
                } else {
                    Log.e("TAG", "onCreate: ask for permissions")
                    // Directly ask for the permission
                    requestPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        }
    }

    // The result of the permission request is not acted upon
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { }


    /**
     * Builds the login request from the saved server address, then starts loginTask; this must run
     * on the UI thread because AsyncTask.execute is called here.
     */
    fun login() {
        val stringArray = resources.getStringArray(R.array.url)
        val url = pref.getString("currentServer", "")
        // Util.isValidUrl gets the saved address and the R.array.url list; a missing
        // "currentServer" is passed as an empty string.
        if (Util.isValidUrl(url.toString(), stringArray)) {
            val ws_url = url + getString(R.string.login_url)
            var d_url = ""
            // One specific server address uses the login_url1 path; every other valid address uses
            // login_url.
            if (url.equals("https://tracker-server.example")) d_url = url + getString(R.string.login_url1) else d_url = ws_url
            Log.d("login url", d_url)
            val params = java.util.ArrayList<Pair<String, String>>()
            params.add(Pair("operation", "login"))
            params.add(Pair("username", email.text.toString()))
            params.add(Pair("password", passcode.text.toString()))
            params.add(Pair("useragent", "android"))
            // "regId" defaults to an empty string, so the request is still sent when no token has
            // been stored.
            params.add(Pair("token", pref.getString("regId", "")))
            params.add(
                Pair("mobileIdentifier", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID))
            )

            val urlParameters = CreatePostString.createPostString(params)

            // The two arguments arrive in doInBackground as params[0] (the URL) and params[1] (the
            // POST body).
            loginTask().execute(d_url, urlParameters)
        } else {
            Toast.makeText(
                context,
                if (pref.getString("language", "0") == "0") R.string.server_connection_issue else R.string.server_connection_issue_esp,
                Toast.LENGTH_SHORT
            ).show()
            val i = Intent(context, SplashScreen::class.java)
            // Clearing the task means the back button cannot return to this screen from
            // SplashScreen.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(i)
        }

    }

    /**
     * Declared inner so it can use the activity's preferences, fields and getString; it is also an
     * OnCancelListener that cancels itself.
     */
    private inner class loginTask : AsyncTask<String, Void, String>(), DialogInterface.OnCancelListener {

        override fun onPreExecute() {
            super.onPreExecute()
            if (!this@MainActivity.isFinishing()) {
                // On KitKat and below no dialog is created, so progressDialog stays null and the
                // dismiss check in onPostExecute skips it.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    progressDialog = ProgressDialog(context)
                    progressDialog!!.setMessage(getString(if (pref.getString("language", "0") == "0") R.string.validating else R.string.validating_esp))
                    progressDialog!!.setCancelable(false)
                    progressDialog!!.show()
                }
            }

        }

        /**
         * Any exception from the HTTP call is only printed, and null is returned; onPostExecute
         * then shows the connectivity toast.
         */
        override fun doInBackground(vararg params: String): String? {
            var responseString: String? = null
            try {
                Log.d("Response", params[0])
                response = CustomHttpClient.executeHttpPost(params[0], params[1])
                Log.d("Response", response.toString() + "")
                responseString = response!!.toString()

            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            return responseString
        }

        override fun onPostExecute(result: String?) {

            // The dialog is dismissed only while the activity is alive; the result is still
            // processed either way.
            if (!this@MainActivity.isFinishing()) {

                if (progressDialog != null && progressDialog!!.isShowing()) {
                    progressDialog!!.dismiss()
                }
            }
            response = result

            if (response != null && response != "") {

                Log.d(TAG, "Enable_login response: $response")
                // If parsing fails, respjson stays an empty object, so getJSONObject("data") below
                // throws a JSONException that is caught at the inner catch, and the user sees
                // nothing.
                var respjson = JSONObject()
                try {
                    respjson = JSONObject(response)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                try {
                    // Success is decided by whether the raw reply text contains "true" anywhere,
                    // not by reading a parsed field.
                    if (response != null && response!!.contains("true")) {
                        try {
                            val dataobj = respjson.getJSONObject("data")

                            val authcode = dataobj.getString("authcode")
                            val trackpermission = dataobj.getString("trackpermission")
                            val reportpermission = dataobj.getString("reportpermission")
                            editor.putString("weburl", dataobj.getString("url"))
                            // apply writes in the background, and the value is visible in memory
                            // at once for WebViewActivity.
                            editor.apply()

                            // The arguments are, in order: 1, the typed email, the typed passcode,
                            // and the three values taken from "data".
                            credentialStore.setFlag(
                                1, email.getText()
                                    .toString(), passcode.getText().toString(), authcode, trackpermission, reportpermission
                            )

                            val i = Intent(this@MainActivity, WebViewActivity::class.java)
                            // Clearing the task removes this login screen from the back stack once
                            // WebViewActivity opens.
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(i)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                    } else {


                        val dialog = AlertDialog.Builder(this@MainActivity).create()
                        dialog.setTitle(if (pref.getString("language", "0") == "0") R.string.login_failed else R.string.login_failed_esp)
                        dialog.setMessage(getString(if (pref.getString("language", "0") == "0") R.string.input_correct_credentials else R.string.input_correct_credentials_esp))
                        // Unlike the empty-field dialog, this button label is the fixed text "OK"
                        // in both languages.
                        dialog.setButton(
                            AlertDialog.BUTTON_NEUTRAL,
                            "OK",
                            DialogInterface.OnClickListener { dialog, which ->
                                dialog.dismiss()

                            })
                        dialog.show()

                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } else {
                // The request failed or timed out: say so, and Sign in can be tapped again.
                Toast.makeText(
                    context,
                    if (pref.getString("language", "0") == "0") R.string.internet_connectivity_check else R.string.internet_connectivity_check_esp,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        /**
         * Cancels the task with interruption; this runs only if the listener is attached to a
         * dialog.
         */
        override fun onCancel(dialog: DialogInterface) {
            this.cancel(true)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the dialog is cancelled here; a running loginTask is not cancelled and still
        // reaches onPostExecute.
        if (progressDialog != null && progressDialog!!.isShowing()) {
            progressDialog!!.cancel()
        }
    }
}
