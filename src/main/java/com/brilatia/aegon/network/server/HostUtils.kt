/*
 * Builds the ordered list of server base URLs and sets up the network globals. parseHosts splits a
 * semicolon-separated host string and runs each entry through normalizeHost. It then drops
 * duplicates that differ only in case and, when isRuRegion is true, puts a spare host at the
 * front. initNetworkComponent loads the spare hosts and creates the shared AppContextHolder loader
 * once.
 */
package com.brilatia.aegon.network.server

import android.content.Context
import android.text.TextUtils
import com.community.application.CommunityApplicationLike
import app.config.AdConfigHolder
import app.globals.AppContextHolder
import app.settings.SettingsManager
import app.shell.ShellSettings
import app.util2.LocaleUtils2

object HostUtils {

    @JvmStatic
    fun parseHosts(context: Context?, primaryHost: String?, defaultHost: String): ArrayList<String> {
        val hostList = ArrayList<String>()

        val raw = if (TextUtils.isEmpty(primaryHost)) defaultHost else primaryHost
        for (entry in raw!!.split(";")) {
            val normalized = normalizeHost(entry) ?: continue

            var isDuplicate = false
            if (hostList.isNotEmpty()) {
                for (existing in hostList) {
                    if (existing.isEmpty() || normalized.isEmpty()) continue
                    if (existing.trimEnd(*charArrayOf()).equals(normalized.trimEnd(*charArrayOf()), ignoreCase = true)) {
                        isDuplicate = true
                        break
                    }
                }
            }
            if (!isDuplicate) {
                hostList.add(normalized)
            }
        }

        // The spare host, if used, always goes first
        if (isRuRegion()) {
            // This is the default spare host. When a context is given, a non-empty stored
            // RuSpareHost setting, normalized the same way, replaces it.
            var spareHost = "https://backup-ru.example"

            if (context != null) {
                val stored = ShellSettings.getDataString(context, "RuSpareHost")
                val normalizedStored = normalizeHost(stored)
                if (!normalizedStored.isNullOrEmpty()) {
                    spareHost = normalizedStored
                }
            }

            // Removing every matching entry first keeps the spare host from appearing twice once
            // it is inserted at index 0.
            hostList.removeAll(HostMatchPredicate(spareHost))
            hostList.add(0, spareHost)
        }

        return hostList
    }

    @JvmStatic
    fun isRuRegion(): Boolean {
        val countryCode = LocaleUtils2.getCountryCode()
        val language = LocaleUtils2.getSystemLocale().language

        val isAppRuLocale = try {
            SettingsManager.getAppLocale().language.contains("")
        } catch (e: Throwable) {
            false
        }

        val isCountryRu = !TextUtils.isEmpty(countryCode) && countryCode.equals("", ignoreCase = true)
        val isLangRu = !TextUtils.isEmpty(language) && language.equals("", ignoreCase = true)

        return isCountryRu || isLangRu || isAppRuLocale
    }

    @JvmStatic
    fun normalizeHost(raw: String?): String? {
        if (raw.isNullOrBlank()) return null

        val trimmed = raw.trim().toString().trimEnd(*charArrayOf())
        if (trimmed.isEmpty()) return null

        val hasHttp = trimmed.startsWith("http://", ignoreCase = true)
        val hasHttps = trimmed.startsWith("https://", ignoreCase = true)

        return if (hasHttp || hasHttps) trimmed else "https://$trimmed"
    }

    @JvmStatic
    fun initNetworkComponent() {
        ServerHostConfig.loadSpareHosts()

        // The loader is created only while it is null. Any Throwable from building it is
        // swallowed, so startup continues.
        try {
            if (AppContextHolder.loader == null) {
                val application = CommunityApplicationLike.getApplication()
                AppContextHolder.loader = AdConfigHolder(application)
            }
        } catch (e: Throwable) {
        }
    }
}
