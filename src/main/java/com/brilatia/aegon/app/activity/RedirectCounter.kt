/*
 * Counts the HTTP redirect hops from the activity's httpUrl by issuing GET requests one at a time.
 * Cookies set along the chain are carried to later hops.
 */
package com.brilatia.aegon.app.activity

import java.net.CookieManager
import java.net.URL

import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class RedirectCounter(private val activity:OperationToolsActivity) {

    // Follows redirects by hand and returns how many were seen, giving up after 30.
    fun count(): Int {
        var url = activity.httpUrl
        // Redirects must not be followed automatically, so that each 3xx response comes back to
        // the loop and is counted.
        val client = OkHttpClient.Builder()
            .followRedirects(false)
            .cookieJar(JavaNetCookieJar(CookieManager()))
            .build()
        var counter = 0
        while (url.isNotEmpty()) {
            val response: Response = client.newCall(Request.Builder().url(url).get().build()).execute()
            if (!response.isRedirect) {
                response.close()
                break
            }
            counter += 1
            // A relative Location is resolved against the current URL. A missing header sets url
            // to "", which ends the loop.
            url = response.header("Location", null)?.let { URL(URL(url), it).toString() } ?: ""
            response.close()
            // The check runs after the increment, so up to 31 hops can be counted.
            if (counter > 30) {
                break
            }
        }
        return counter
    }
}
