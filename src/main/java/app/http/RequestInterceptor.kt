/*
 * Takes a request and its response and returns the response to pass on; it may throw IOException.
 */
package app.http

import components.NetRequest
import components.NetResponse
import java.io.IOException

interface RequestInterceptor {
    @Throws(IOException::class)
    fun intercept(request: NetRequest, response: NetResponse<Any>): NetResponse<Any>
}
