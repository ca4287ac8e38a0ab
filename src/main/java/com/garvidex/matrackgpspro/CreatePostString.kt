/*
 * Serializes a list of key-value pairs into one delimited string.
 */
package com.garvidex.matrackgpspro

import android.util.Pair

object CreatePostString {
    // Joins the pairs as "key::value", separated by "###"
    fun createPostString(params: ArrayList<Pair<String, String>>): String {
        var postString = ""
        for (i in params.indices) {
            postString += params[i].first + "::" + params[i].second
            // No separator follows the last pair: [(a,1),(b,2)] gives "a::1###b::2", and an empty
            // list gives an empty string.
            if (i < params.size - 1) {
                postString += "###"
            }
        }
        return postString
    }
}
