package com.community.application

import app.config.ProgressListener
import app.config.RequestSigner
import app.http.FileRequestConfig
import cache.CacheConfig
import com.brilatia.aegon.network.ApiHostConfig
import java.io.File

/**
 * The request client's default config (components.HttpClient2.defaultConfig), set at application
 * start: requests go to the api host of ApiHostConfig (its setting is the release_ip resource),
 * unsigned, uncached and without extra headers or params.
 */
class AppRequestConfig : FileRequestConfig {
    override fun getHeaders(): Array<String> = emptyArray()

    override fun getParams(): Map<*, *>? = null

    override fun getUrl(): String = ApiHostConfig.apiProtocol + "://" + ApiHostConfig.apiHost + "/"

    override fun getListener(): RequestSigner? = RequestSigner()

    override fun getCacheConfig(): CacheConfig? = null

    override fun getFile(): File? = null

    override fun isAppendable(): Boolean = false

    override fun getProgressListener(): ProgressListener? = null
}
