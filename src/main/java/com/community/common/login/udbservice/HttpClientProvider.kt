/*
 * Shares one OkHttpClient, built lazily on first read, with 15-second connect, read and write
 * timeouts.
 */
package com.community.common.login.udbservice

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * OkHttpClient 单例缓存
 */
object HttpClientProvider {
    val client: OkHttpClient by lazy { createClient() }

    /**
     * Each direct call builds a new client; only reads of client reuse the cached one.
     */
    @JvmStatic
    fun createClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .build()
    }
}
