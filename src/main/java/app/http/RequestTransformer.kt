/*
 * Maps one NetRequest to another, so a request can be rewritten before use.
 */
package app.http

import components.NetRequest

interface RequestTransformer {
    fun transform(request: NetRequest): NetRequest
}
