/*
 * Describes an outgoing request: headers, optional params, URL, an optional RequestSigner and
 * optional cache settings.
 */
package app.http

import app.config.RequestSigner
import cache.CacheConfig

interface RequestConfig {
    fun getHeaders(): Array<String>

    fun getParams(): Map<*, *>?

    fun getUrl(): String

    fun getListener(): RequestSigner?

    fun getCacheConfig(): CacheConfig?
}
