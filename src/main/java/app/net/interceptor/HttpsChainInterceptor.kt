package app.net.interceptor

import app.http.DefaultRequestHandler
import app.http.RequestDispatcher
import app.task.RealInterceptorChain
import components.NetResponse
import net.bridevik.OkHttpHolder
import net.bridevik.RequestCallback
import java.io.IOException

class HttpsChainInterceptor : DefaultRequestHandler() {
  override fun process(chain: RequestDispatcher.RequestChain) {
    // This cast throws if the dispatcher passes any other chain type.
    val realChain = chain as RealInterceptorChain
    val request = realChain.request
    val scheme = request.name
    if ("https://" == scheme) {
      val holder = OkHttpHolder.Builder().apply {
        request(request)
        callback(ResponseCallback(
          this@HttpsChainInterceptor,
          realChain))
      }.build()
      try {
        // An IllegalArgumentException raised while enqueuing is wrapped as an IOException and sent
        // to the holder's request callback, so the failure takes the normal callback path. It is
        // dropped if no callback is set.
        holder.getCall().enqueue(RequestCallback(holder))
      } catch (ex: IllegalArgumentException) {
        holder.builder.requestCallback?.onFailure(IOException(ex.message))
      }

    } else if ("trpc://" == scheme) {

    } else {
      //ignore
    }
  }

  override fun intercept(chain: RequestDispatcher.RequestChain?, response: NetResponse<Any>) {
    // A null chain discards the response.
    chain?.setResponse(response)
  }
}
