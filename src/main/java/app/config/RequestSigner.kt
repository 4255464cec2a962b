package app.config

/** Signs a request's parameters before it is sent; this one leaves them as they are. */
open class RequestSigner {
    open fun sign(params: Map<*, *>?): Map<*, *>? = params
}
