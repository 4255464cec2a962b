package app.net.interceptor

import app.task.RealInterceptorChain
import components.ResponseParser
import net.bridevik.OkHttpHolder
import okhttp3.Response
import java.io.IOException

/**
 * The answer of an https request sent by HttpsChainInterceptor, turned into a NetResponse and
 * given back to the interceptor for its chain. A transport failure becomes a response with code -1.
 */
class ResponseCallback(
    val interceptor: HttpsChainInterceptor,
    val chain: RealInterceptorChain,
) : OkHttpHolder.HolderCallback {

    override fun onResponse(holder: OkHttpHolder, response: Response) {
        interceptor.intercept(chain, ResponseParser.toNetResponse(chain.request, response))
    }

    override fun onFailure(e: IOException) {
        interceptor.intercept(chain, ResponseParser.failure(chain.request, e))
    }
}
