package reporting

import com.brilatia.aegon.statistics.datong.DatongTracker
import logging.Logger2

/**
 * Reports the outcome of page-to-native (JS API) calls as "JsCallJava_call" events carrying the
 * called method, the result text and the call JSON.
 */
object JsCallReporter {

    private val logger = Logger2("JSAPI-CALL")

    const val EVENT = "JsCallJava_call"

    @JvmStatic
    fun report(method: String?, result: String?, callJson: String?) {
        logger.info("$method result: $result call: $callJson")
        val params = HashMap<String, Any?>()
        params["method"] = method.orEmpty()
        params["result"] = result.orEmpty()
        params["call_json"] = callJson.orEmpty()
        DatongTracker.trackEvent(EVENT, null, params, null)
    }

    @JvmStatic
    fun reportSuccess(method: String?, result: String?, callJson: String?) {
        report(method, "success: $result", callJson)
    }

    @JvmStatic
    fun reportFailure(method: String?, result: String?, callJson: String?) {
        report(method, "failure: $result", callJson)
    }
}
