/*
 * Maps a language code to a name from the lang_convert.json asset, which is loaded once on first
 * use and returns the code itself when no entry exists.
 */
package com.brilatia.aegon.utils

import com.community.application.CommunityApplicationLike
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import logging.Logger2

object LanguageUtils {

    private val logger = Logger2("LanguageUtils")

    private val langMap: MutableMap<String, String?> = linkedMapOf()

    @JvmStatic
    @Synchronized
    fun convertLanguageName(lang: String): String {
        // Both methods synchronize on the object, so concurrent first calls load the asset once.
        initLanguageMap()
        return langMap[lang] ?: lang
    }

    @JvmStatic
    @Synchronized
    fun initLanguageMap() {
        // Emptiness is the only loaded flag, so a failed read or an empty JSON object is retried
        // on every call.
        if (langMap.isNotEmpty()) {
            return
        }
        // runBlocking blocks the calling thread until the IO read finishes.
        runBlocking(Dispatchers.IO) {
            try {
                val input = CommunityApplicationLike.getApplication().assets.open("lang_convert.json")
                val json = BufferedReader(InputStreamReader(input)).use { it.readText() }
                @Suppress("UNCHECKED_CAST")
                val language = Gson().fromJson(json, Map::class.java) as Map<String, String>
                langMap.putAll(language)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
