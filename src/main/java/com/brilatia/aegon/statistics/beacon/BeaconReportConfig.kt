/*
 * Holds the Beacon report config parsed from JSON, and in its companion a process-wide copy of it.
 * updateConfigCache parses new JSON into memory and saves the raw text to a file. The file is read
 * only when nothing is cached yet. resolveUploadHost picks the first host whose conditions pass
 * and keeps it until the next update.
 */
package com.brilatia.aegon.statistics.beacon

import com.brilatia.aegon.utils.ConditionEvaluator
import com.google.gson.Gson
import com.zendedex.community.ads.adConfigGson
import com.community.application.CommunityApplicationLike
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tencent.beacon.base.net.call.JceRequestEntity
import java.io.File

class BeaconReportConfig(
    val hosts: List<BeaconReportHostConfig>? = null,
    val useEsResponse: Boolean? = null,
    val esReportFilters: List<ReportFilterConfig>? = null
) {

    companion object {

        private val cacheFile by lazy { createCacheFile() }
        private var cache: BeaconReportConfig? = null
        private var testedHost: String? = null

        private fun createCacheFile(): File {
            return File(
                CommunityApplicationLike.getApplication().filesDir,
                "beaconConfig"
            )
        }

        @JvmStatic
        fun getCachedConfig(): BeaconReportConfig {
            return loadCachedConfig()
        }

        @JvmStatic
        fun getRequestUrlReplacedHost(requestEntity: JceRequestEntity): String {
            // Every occurrence of the entity's domain in its URL is replaced, not only the host
            // part.
            return requestEntity.url.replace(requestEntity.domain, resolveUploadHost())
        }

        @JvmStatic
        fun getUploadHost(): String {
            return resolveUploadHost()
        }

        @JvmStatic
        fun updateConfigCache(json: String) {
            // Memory is updated before the write, so the new config stays active even when the
            // write fails. A failed write is reported to Crashlytics, not thrown.
            cache = parseConfig(json)
            cacheFile.parentFile?.mkdirs()
            try {
                cacheFile.writeText(json)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            testedHost = null
        }

        /**
         * Malformed JSON or a null parse result both give a config whose fields are all null.
         */
        private fun parseConfig(json: String): BeaconReportConfig {
            return try {
                (adConfigGson.value as Gson).fromJson(json, BeaconReportConfig::class.java) ?: BeaconReportConfig()
            } catch (e: Exception) {
                BeaconReportConfig()
            }
        }

        private fun loadCachedConfig(): BeaconReportConfig {
            val currentCache = cache
            if (currentCache != null) {
                return currentCache
            }
            if (!cacheFile.exists()) {
                // A missing file caches an empty config, so the file is not checked again until
                // the next update.
                return BeaconReportConfig().also { cache = it }
            }
            return parseConfig(cacheFile.readText()).also { cache = it }
        }

        private fun resolveUploadHost(): String {
            testedHost?.let { return it }
            // Only a matched host is remembered. With no hosts or no match, the default is
            // returned and the search runs again on the next call.
            val hosts = loadCachedConfig().hosts ?: return "report-upload.example"
            // A host with null or empty conditions always matches; otherwise one passing condition
            // is enough, so ["a", "b"] with only b true is chosen.
            val matchedHost = hosts.firstOrNull { hostConfig ->
                hostConfig.conditions.isNullOrEmpty() || hostConfig.conditions.any { condition ->
                    ConditionEvaluator.evaluateConditions(condition)
                }
            }
            testedHost = matchedHost?.host
            return matchedHost?.host ?: "report-upload.example"
        }
    }
}
