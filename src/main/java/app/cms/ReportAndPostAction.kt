package app.cms

import app.report.event.UnitedTechEventReporter
import com.brilatia.aegon.pages.other.ResponseBundle
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import components.NetResponse
import io.reactivex.ObservableEmitter

/**
 * Answer of a card page request: the start page ([isInit]) reports its request cost; card data is
 * posted to the emitter as a ResponseBundle marked for loading (CmsResultMapper then takes its
 * cards and paging), then the stream completes. A failed answer or one without data goes to
 * [LocalDataLoadAction].
 */
class ReportAndPostAction(
    private val page: Int,
    private val startTime: Long,
    private val emitter: ObservableEmitter<*>,
    private val url: String?,
    private val isInit: Boolean
) : (NetResponse<Any>) -> Unit {

    override fun invoke(response: NetResponse<Any>) {
        val body = response.body as CommonCardData?
        if (response.isSuccessful && body != null) {
            if (isInit) {
                UnitedTechEventReporter.reportPageRequestCost(1, 0, response.code.toString(), startTime)
            }
            if (emitter.isDisposed) {
                return
            }
            @Suppress("UNCHECKED_CAST")
            val next = emitter as ObservableEmitter<Any>
            next.onNext(ResponseBundle(null, body, null).apply { pendingLoad = true })
            next.onComplete()
        } else {
            LocalDataLoadAction(page, startTime, emitter, url, isInit).invoke(response.code, response.message)
        }
    }
}
