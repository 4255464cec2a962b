package app.task

import app.http.RequestDispatcher
import components.NetRequest
import components.NetResponse

/**
 * A position in the list of request dispatchers. proceed hands the request to the dispatcher at
 * this position with a chain for the next one; past the last dispatcher it does nothing. A
 * response set on any chain of the run goes to the session's callbacks.
 */
class RealInterceptorChain(
    val interceptors: List<RequestDispatcher>,
    val index: Int,
    @set:JvmName("replaceRequest") var request: NetRequest,
    val session: BoosterSessionManager,
    val onResponse: (NetResponse<Any>) -> Unit,
) : RequestDispatcher.RequestChain {

    override fun next(): RequestDispatcher.RequestChain =
        RealInterceptorChain(interceptors, index + 1, request, session, onResponse)

    override fun request(): NetRequest = request

    fun proceed(request: NetRequest) {
        if (index >= interceptors.size) {
            return
        }
        interceptors[index].process(RealInterceptorChain(interceptors, index + 1, request, session, onResponse))
    }

    override fun setResponse(response: NetResponse<Any>) {
        onResponse(response)
    }

    override fun setRequest(request: NetRequest) {
        this.request = request
    }
}
