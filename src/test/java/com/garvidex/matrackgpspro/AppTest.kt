/*
 * Checks what the app leaves in place at start-up and the behaviour of three helpers: the logging
 * preference, an empty flag table, the flag row's round trip of a login, the key::value### post
 * string, and Util's URL, e-mail and datapoint checks.
 */
package com.garvidex.matrackgpspro

import android.util.Pair
import com.garvidex.matrackgpspro.db.DatabaseHelper
import com.garvidex.matrackgpspro.util.Util
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppTest {
    @Test
    fun startSwitchesLoggingOffAndSeedsTheFlagTable() {
        // The default of true makes this pass only if something at start wrote false under
        // logEnabled.
        assertFalse(app().getSharedPreferences(App.PREFS_NAME, 0).getBoolean("logEnabled", true))
        val store = DatabaseHelper()
        // A fresh store with no setFlag call reports no login, and empty strings rather than null
        // for client and passcode.
        assertFalse(store.checkFlag())
        assertEquals("", store.client)
        assertEquals("", store.passcode)
    }

    @Test
    fun flagRowKeepsTheLoginUntilItIsCleared() {
        val store = DatabaseHelper()
        assertTrue(store.setFlag(1, "a@b.com", "pw", "code", "1", "0"))
        assertTrue(store.checkFlag())
        assertEquals(listOf("a@b.com", "pw", "code", "1", "0"),
            listOf(store.client, store.passcode, store.authcode, store.gettrackpermission(), store.getreportpermission()))
        // Setting the flag back to 0 with empty fields is how a login is cleared, so the client
        // reads as an empty string again.
        store.setFlag(0, "", "", "", "", "")
        assertFalse(store.checkFlag())
        assertEquals("", store.client)
    }

    @Test
    fun postStringJoinsPairsWithoutTrailingSeparator() {
        // Two pairs give a::1###b::2, with no separator after the last pair, and an empty list
        // gives an empty string.
        assertEquals("a::1###b::2", CreatePostString.createPostString(arrayListOf(Pair("a", "1"), Pair("b", "2"))))
        assertEquals("", CreatePostString.createPostString(arrayListOf()))
    }

    @Test
    fun utilChecksUrlsEmailsAndDatapoints() {
        val urls = app().resources.getStringArray(R.array.url)
        assertTrue(Util.isValidUrl("https://server.example", urls))
        // The match against R.array.url is exact as to case, so a host that differs only by a
        // capital letter fails.
        assertFalse(Util.isValidUrl("https://Server.example", urls))
        assertTrue(Util.isValidEmail("demo@example.com"))
        assertFalse(Util.isValidEmail("demo@"))
        assertEquals("IGNITION", Util.getDatapoint("MOTOR ENCENDIDO/APAGADO"))
        // A null datapoint falls back to ALL.
        assertEquals("ALL", Util.getDatapoint(null))
    }
}
