/*
 * Builds an ordered list of retry URLs: the parsed primary URL first, then the same URL with each
 * usable fallback host swapped in, skipping duplicates. The result always has at least two
 * entries.
 */
package com.zaldetro.booster.sdk.utils

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

internal object FallbackUrls {
   fun buildFallbackUrls(primaryUrl: String, fallbackHosts: List<String>): List<String> {
        // An unparsable primary URL is returned twice unchanged, and no fallback hosts are tried.
        val baseUrl = primaryUrl.toHttpUrlOrNull() ?: return listOf(primaryUrl, primaryUrl)

        val fallbackUrls = mutableListOf(baseUrl.toString())

        fallbackHosts.forEach { host ->
            val normalizedHost = host.trim()
            // Only bare host names pass; anything with a scheme, path or query is skipped.
            if (normalizedHost.isEmpty() ||
                "://" in normalizedHost ||
                "/" in normalizedHost ||
                "?" in normalizedHost) {
                return@forEach
            }

            // HttpUrl.Builder.host throws on an invalid host; runCatching discards that host
            // instead of failing the whole list.
            runCatching {
                baseUrl.newBuilder()
                    .host(normalizedHost)
                    .build()
                    .toString()
            }.getOrNull()?.let { fallbackUrl ->
                if (fallbackUrl !in fallbackUrls) {
                    fallbackUrls += fallbackUrl
                }
            }
        }

        // With hosts ["", "a/b"], only the primary remains, so it is repeated to keep two entries.
        if (fallbackUrls.size == 1) {
            fallbackUrls += fallbackUrls.first()
        }
        return fallbackUrls
    }
}
