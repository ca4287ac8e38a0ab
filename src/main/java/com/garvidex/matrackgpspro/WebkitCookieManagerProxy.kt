package com.garvidex.matrackgpspro

import java.net.CookiePolicy
import java.net.CookieStore
import java.net.URI

/**
 * A java.net.CookieManager that keeps its cookies in the WebView's android.webkit.CookieManager,
 * so the session cookie of a login reaches the WebView and goes back on later requests.
 */
class WebkitCookieManagerProxy(store: CookieStore?, policy: CookiePolicy?) :
    java.net.CookieManager(store, policy) {
    private val webkitCookieManager = android.webkit.CookieManager.getInstance()

    override fun put(uri: URI, responseHeaders: Map<String?, List<String>>) {
        for ((name, values) in responseHeaders) {
            if (name.equals("Set-Cookie", true) || name.equals("Set-Cookie2", true)) {
                for (value in values) webkitCookieManager.setCookie(uri.toString(), value)
            }
        }
    }

    override fun get(uri: URI, requestHeaders: Map<String, List<String>>): Map<String, List<String>> {
        val cookie = webkitCookieManager.getCookie(uri.toString()) ?: return emptyMap()
        return mapOf("Cookie" to listOf(cookie))
    }
}
