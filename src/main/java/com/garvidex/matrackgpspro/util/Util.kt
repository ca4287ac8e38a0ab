/*
 * Stateless helpers: an exact-match URL allow-list check, an email format check using Android's
 * Patterns regex, and a mapping from Spanish datapoint labels to English codes.
 */
package com.garvidex.matrackgpspro.util

import android.util.Patterns

object Util {

    /**
     * Comparison is exact and case-sensitive; an empty array yields false.
     */
    fun isValidUrl(url: String, urls: Array<String>): Boolean {
        for (validUrl in urls) {
            if (validUrl == url) {
                return true
            }
        }
        return false
    }

    fun isValidEmail(email: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    fun getDatapoint(spanishDatapoint: String?): String {
        // A null or unlisted label falls back to ALL.
        return when(spanishDatapoint) {
            "PARADAS UNICAMENTE" -> "STOPSONLY"
            "MOVIMIENTOS UNICAMENTE" -> "MOVEMENT"
            "MOTOR ENCENDIDO/APAGADO" -> "IGNITION"
            "TODO"-> "ALL"
            else -> "ALL"
        }
    }
}
