package app.cms

import android.content.Context
import app.report.event.UnitedTechEventReporter
import com.brilatia.aegon.cms.adapter.MultipleItemCMSAdapter
import com.brilatia.aegon.pages.other.ResponseBundle
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.SearchQueryNewRsp
import components.NetResponse
import io.reactivex.ObservableEmitter

/**
 * Answer of a search page request (the success twin of [LoadMoreInvoker]). The first page reports
 * its request cost and the search; a response with a body is emitted as a finished ResponseBundle
 * (CmsResultMapper builds the result cards from it), anything else goes the failure way of
 * [LoadMoreInvoker]: later pages end paging, the first page is requested again with the cache flag.
 */
class SearchResultAction(
    private val page: Int,
    private val startTime: Long,
    private val context: Context?,
    private val adapter: MultipleItemCMSAdapter?,
    private val emitter: ObservableEmitter<*>,
    private val rootUrl: String?,
    private val url: String?
) : (NetResponse<Any>) -> Unit {

    override fun invoke(response: NetResponse<Any>) {
        val body = response.body as SearchQueryNewRsp?
        if (page == 1) {
            UnitedTechEventReporter.reportPageRequestCost(2, if (response.isSuccessful) 0 else 1, response.code.toString(), startTime)
            CmsApiRequestUtils.reportSearchResult(context, rootUrl, body)
        }
        if (emitter.isDisposed) {
            return
        }
        if (response.isSuccessful && body != null) {
            @Suppress("UNCHECKED_CAST")
            val next = emitter as ObservableEmitter<Any>
            next.onNext(ResponseBundle(null, null, null, body).apply { isFinished = true })
            next.onComplete()
        } else {
            // Mode 0 for the first page: its report is made above.
            LoadMoreInvoker(if (page > 1) page else 0, startTime, context, adapter, emitter, rootUrl, url)
                .invoke(response.code, response.message)
        }
    }
}
