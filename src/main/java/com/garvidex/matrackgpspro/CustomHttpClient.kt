package com.garvidex.matrackgpspro

import com.garvidex.matrackgpspro.activity.SplashScreen
import com.squareup.okhttp.Request
import com.squareup.okhttp.RequestBody

object CustomHttpClient {
    // Posts the body as it is given through the shared client, so the login's session cookie is
    // kept, and returns the reply's body.
    fun executeHttpPost(url: String?, postBody: String?): String? {
        val request = Request.Builder().url(url).post(RequestBody.create(null, postBody)).build()
        return SplashScreen.getClient()!!.newCall(request).execute().body().string()
    }
}
