/*
 * Handles the raw response of a task URL request. On success it waits 300 ms on the default main
 * handler, then refreshes the adapter and runs the optional callback; on failure it only logs the
 * URL.
 */
package com.community.card.PointChallengeCard

import app.handler.MainHandler
import components.NetResponse

class RequestResultCallback(val url: String, val adapter: AdapterPointChallenge, val callback: Function0<*>?): (NetResponse<Any>) -> Unit {
    override fun invoke(response: NetResponse<Any>) {
        if (response.isSuccessful) {
            MainHandler.get(MainHandler.ThreadType.DefaultHandler).postDelayed({
                adapter.refresh()
                callback?.invoke()
            }, 300)
        } else {
            AdapterPointChallenge.logger.info("request $url failed.")
        }
    }
}
