package com.garvidex.matrackgpspro

import com.garvidex.matrackgpspro.activity.MainActivity
import com.garvidex.matrackgpspro.activity.SplashScreen
import com.garvidex.matrackgpspro.db.DatabaseHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppTest {
    @Test
    fun startSwitchesLoggingOffAndSeedsTheFlagTable() {
        assertFalse(app().getSharedPreferences(App.PREFS_NAME, 0).getBoolean("logEnabled", true))
        val helper = DatabaseHelper()
        assertFalse(helper.checkFlag())
        assertEquals("", helper.client)
    }

    @Test
    fun splashOpensLogin() {
        startHost()
        val splash = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
        assertEquals("https://tracker-server.example", prefs().getString("currentServer", ""))
    }
}
