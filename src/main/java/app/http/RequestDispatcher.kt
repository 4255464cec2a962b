/*
 * Chain-style request handling. process receives a RequestChain, which exposes the current
 * NetRequest, next() for the following link, and setters that replace the request or supply a
 * response. intercept handles a response with a chain that may be null, and both methods may throw
 * IOException.
 */
package app.http

import components.NetRequest
import components.NetResponse
import java.io.IOException

interface RequestDispatcher {
    @Throws(IOException::class)
    fun process(chain: RequestChain)

    @Throws(IOException::class)
    fun intercept(chain: RequestChain?, response: NetResponse<Any>)

    interface RequestChain {
        fun next(): RequestChain

        fun request(): NetRequest

        @Throws(IOException::class)
        fun setResponse(response: NetResponse<Any>)

        @Throws(IOException::class)
        fun setRequest(request: NetRequest)
    }
}
