package app.config

import okhttp3.RequestBody

/** Signs a request's parameters before it is sent; this one leaves them as they are. */
open class RequestSigner {
    open fun sign(params: Map<*, *>?): Map<*, *>? = params

    /**
     * Signs an upload body with key into the request's header map; like the parameter form, this
     * one adds no signature header.
     */
    open fun sign(key: String, body: RequestBody, headers: MutableMap<String, String>) {}
}
