/*
 * Passes a request along the chain and stores the network response on the chain, whether it
 * succeeded or not.
 */
package app.interceptor

import app.http.RequestDispatcher
import app.task.RealInterceptorChain
import components.NetResponse

class ResponseInterceptor : RequestDispatcher {
    override fun process(nextChain: RequestDispatcher.RequestChain) {
        // The chain must be a RealInterceptorChain, or the cast throws.
        val requestChain = nextChain as RealInterceptorChain
        requestChain.proceed(requestChain.request);
    }

    override fun intercept(chain: RequestDispatcher.RequestChain?, netResponse: NetResponse<Any>) {
       if (chain == null){
           return
       }
        if (netResponse.isSuccessful){
            chain.setResponse(netResponse);
            return
        }
        chain.setResponse(netResponse);
    }
}
