package app.cms

import app.report.event.UnitedTechEventReporter
import com.brilatia.aegon.network.NetworkApi
import com.community.application.CommunityApplicationLike
import io.reactivex.ObservableEmitter

/**
 * Failure of a card page request (code, message): the start page ([isInit]) reports the failed
 * request cost. A later page completes the stream (no more pages); the first page is loaded again
 * with the cache flag set, so a stored answer can stand in, and NetworkCallback feeds the same
 * emitter.
 */
class LocalDataLoadAction(
    private val page: Int,
    private val startTime: Long,
    private val emitter: ObservableEmitter<*>,
    private val url: String?,
    private val isInit: Boolean
) : (Int, String) -> Unit {

    override fun invoke(code: Int, message: String) {
        if (isInit) {
            UnitedTechEventReporter.reportPageRequestCost(1, 1, "$code,$message", startTime)
        }
        if (emitter.isDisposed) {
            return
        }
        if (page > 1) {
            emitter.onComplete()
            return
        }
        val requestUrl = url ?: return
        NetworkApi.get(true, CommunityApplicationLike.getContext(), requestUrl, NetworkCallback(emitter))
    }
}
