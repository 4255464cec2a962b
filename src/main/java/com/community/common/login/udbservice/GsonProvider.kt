/*
 * Holds one Gson with default settings, built lazily on first read and then shared.
 */
package com.community.common.login.udbservice

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * Gson 实例缓存
 */
object GsonProvider {
    val gson: Gson by lazy { createGson() }

    private fun createGson(): Gson {
        return GsonBuilder().create()
    }
}
