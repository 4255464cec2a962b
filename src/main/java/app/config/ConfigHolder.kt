package app.config

import app.http.FileRequestConfig

/** The HTTP client's default request configuration, set once when the client is initialised. */
object ConfigHolder {
    @JvmStatic
    var config: FileRequestConfig? = null
}
