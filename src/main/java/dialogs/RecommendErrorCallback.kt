/*
 * Handles a failed recommendation request: logs the code and message, reports a
 * RecommendInstallTechEvent with error type 1, and marks the popup as shown.
 */
package dialogs

import android.content.Context
import com.brilatia.aegon.statistics.datong.DatongTracker

class RecommendErrorCallback(
    private val context: Context
) : Function2<Int?, String?, Unit> {

    override fun invoke(code: Int?, message: String?) {
        RecommendInstallHelper.logger.info("errCode: $code - message: $message")
        // A null message becomes the text "null".
        val reason = message.toString()
        val errorData = mapOf(
            "popup_process_errtype" to 1,
            "popup_process_errsubType" to 1,
            "popup_process_errDesc" to reason
        )
        DatongTracker.reportEvent("RecommendInstallTechEvent", errorData)

        RecommendInstallHelper.markPopupShown(context)
    }
}
