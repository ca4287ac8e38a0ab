/*
 * On app start, forces the "logEnabled" preference to false, then publishes the application
 * context and one DBConnection through companion fields; onTerminate closes that connection.
 */
package com.garvidex.matrackgpspro

import android.content.Context
import androidx.multidex.MultiDexApplication
import com.garvidex.matrackgpspro.db.DBConnection

class App : MultiDexApplication() {
    override fun onCreate() {
        super.onCreate()
        val settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
        val editor = settings.edit()
        editor.putBoolean("logEnabled", false)
        editor.commit()
        context = this
        dbConnection = DBConnection(context)
    }

    override fun onTerminate() {
        dbConnection.closeDB()
        super.onTerminate()
    }

    companion object {
        val PREFS_NAME = "logPrefFile"
        /**
         * Both lateinit fields throw if read before onCreate assigns them.
         */
        lateinit var context: Context
        lateinit var dbConnection: DBConnection
    }
}
