/*
 * Handles a failed store tab request by logging the code and message under the top-up tag, then
 * passing null to the response handler.
 */
package topup

import com.brilatia.aegon.main.activity.ResponseHandlerFunction
import com.brilatia.aegon.utils.AppLogger

private const val TAG = "TopUpPageOpenConfigManagerLog"

class StoreTabErrorCallback(val callback: ResponseHandlerFunction) :
    (Int, String) -> Unit {

    override fun invoke(code: Int, msg: String) {
        val message =
            "acommunity_get_store_tab, 失败: $code,  $msg"
        AppLogger.d(TAG, message)
        callback.invoke(null)
    }
}
