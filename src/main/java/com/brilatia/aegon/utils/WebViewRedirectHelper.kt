package com.brilatia.aegon.utils

import java.io.IOException
import java.net.CookieManager
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * WebView 重定向跟踪工具.
 *
 * - 功能：手动跟随 `Location` 进行重定向，最多跟随指定次数。
 * - 作用：获取最终 URL 及其 Cookie。
 */
object WebViewRedirectHelper {

    /**
     * 在 IO 线程执行重定向跟踪，并在主线程回调最终状态。
     *
     * @param url 起始 URL；
     * @param userAgent 浏览器 UA；
     * @param redirectCount 最多跟随的重定向次数；
     * @param callBack 接收重定向完成后的 [RedirectResult]。
     */
    fun followRedirectAsync(
        url: String,
        userAgent: String,
        redirectCount: Int,
        callBack: ResultCallback<RedirectResult>
    ) {
        GlobalScope.launch(Dispatchers.IO) {
            var currentUrl = url
            var i = 0
            // Automatic redirects are off so that each hop is counted here. Each call gets a fresh
            // CookieManager, so cookies set along the chain are kept for this chain only.
            val httpClient = OkHttpClient.Builder().followRedirects(false).cookieJar(
                JavaNetCookieJar(
                    CookieManager()
                )
            ).build()
            // The loop stops on a non-redirect response, after redirectCount hops, or on a
            // redirect with no Location, which leaves the URL empty. The last Location taken is
            // never requested. A network exception ends the loop and the current URL is reported.
            while (currentUrl.isNotEmpty()) {
                val response = try { httpClient.newCall(
                    Request.Builder()
                        .url(currentUrl)
                        .get()
                        .header("User-Agent", userAgent)
                        .build()
                ).execute() } catch (e: IOException) { break }
                val code = response.code
                response.close()
                if (response.isRedirect) {
                    i++
                    currentUrl = response.header("Location")?.let { URL(URL(currentUrl), it).toString() } ?: ""
                    // 中转次数达到限制
                    if (i >= redirectCount) {
                        break
                    }
                } else {
                    break
                }
            }

            // 从 OkHttpClient 的 CookieJar 直接读取当前 Cookie。
            val url1 = try {
                // An empty or invalid URL yields null and therefore no cookies.
                currentUrl.toHttpUrlOrNull()
            } catch (e: Exception) {
                // 忽略解析当前 URL 时的任何异常。
                null
            }
            val cookies = url1?.let { httpClient.cookieJar.loadForRequest(it) } ?: emptyList()
            val result = RedirectResult(currentUrl, cookies)
            // 切换到主线程回调。
            withContext(Dispatchers.Main) {
                callBack.onResult(result)
            }
        }

    }

    /**
     * 从 URL 中提取 `__rcount__` 参数。
     *
     * 返回解析后的计数及移除该参数后的 URL；
     * URL 不含该参数或解析失败时返回 0 和原 URL。
     */
    fun extractRedirectCount(url: String): Pair<Int, String> {
        // The substring test avoids parsing most URLs. The parameter is still removed when its
        // value is not an integer, and count is then 0.
        if (!url.contains("__rcount__")) return Pair(0, url)
        return try {
            val httpUrl = url.toHttpUrlOrNull() ?: return Pair(0, url)
            val count = httpUrl.queryParameter("__rcount__")?.toIntOrNull() ?: 0
            val newUrl = httpUrl.newBuilder()
                .removeAllQueryParameters("__rcount__")
                .toString()
            Pair(count, newUrl)
        } catch (e: Exception) {
            Pair(0, url)
        }
    }

    class RedirectResult(
        val url: String,
        val cookies: List<Cookie>
    )
}
