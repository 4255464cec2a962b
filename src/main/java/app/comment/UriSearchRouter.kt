/*
 * Plays two roles, reinterpreting its constructor arguments for each. As a tracking callback, uri
 * is a Uri and context is a Context: onEvent reports how search was started, then opens
 * SearchActivity with the link's query parameters. As an Observable source, uri is a
 * SearchPresenter and context is the typed keyword: subscribe sends a suggestion request whose
 * response and failure handlers emit to the subscriber.
 */
package app.comment

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.model.card.SearchWordConfig
import com.synetix.components.clientupdatev2.EventCardFactory
import com.brilatia.aegon.app.client.AppClientEvent
import com.brilatia.aegon.app.client.AppClientStats
import com.brilatia.aegon.cms.activity.SearchActivity
import com.brilatia.aegon.main.launcher.LinkLauncher
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.proto.nano.SuggestionReq
import com.brilatia.proto.nano.SuggestionRsp
import com.google.android.gms.measurement.internal.z0_2
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardRequest
import com.tencent.trpcprotocol.projecta.common.common_card.nano.PageSdkAdInfo
import report3.ReportHelper
import io.reactivex.ObservableOnSubscribe

class UriSearchRouter(private val uri: Any, private val context: Any) : ObservableOnSubscribe<Any>, DatongTracker.DatongEventCallback {

    override fun onEvent() {
        val uriWrapper = uri as Uri
        val activeSource = uriWrapper.getQueryParameter("active_source")
        // Without active_source, the start is attributed by the source parameter. Any other or
        // missing source counts as a plain search-activity start.
        if (activeSource.isNullOrEmpty()) {
            val source = uriWrapper.getQueryParameter("source")
            when (source) {
                "huawei" -> AppClientStats.report(AppClientEvent.PUSH_START_SEARCH_HUAWEI)
                "firebase" -> AppClientStats.report(AppClientEvent.PUSH_START_SEARCH)
                else -> AppClientStats.report(AppClientEvent.START_SEARCH_ACTIVITY)
            }
        } else {
            // A non-numeric active_source is only logged; the search still opens.
            try {
                val num = activeSource.toInt()
                ReportHelper.applySortMethodByIndex(num)
            } catch (e: Exception) {
                LinkLauncher.logger.info("Active source ot int error.")
            }
        }
        // getQueryParameter returns null for an absent query, and that null goes into the hint
        // config as is.
        val searchWordConfig = SearchWordConfig(uriWrapper.getQueryParameter("query"), 0)
        val intent = Intent(context as Context, SearchActivity::class.java)
        intent.putExtra("key_search_hint", searchWordConfig)
        intent.putExtra("pop_content", uriWrapper.getQueryParameter("pop_content"))
        intent.putExtra("package_name", uriWrapper.getQueryParameter("package_name"))
        intent.putExtra("search_type", uriWrapper.getQueryParameter("search_type"))
        // The remaining link parameters are copied by LinkLauncher after the named extras have
        // been set.
        LinkLauncher.copyParamsToIntent(intent, uriWrapper)
        // The cast in the Intent constructor also smart-casts context, so startActivity is called
        // on it directly.
        context.startActivity(intent)
    }

    override fun subscribe(observableEmitterHolder: io.reactivex.ObservableEmitter<Any>) {
        run {
            val presenterWrapper = uri as SearchPresenter
            val resultRequest = SuggestionReq()
            val keyWord = context as String
            resultRequest.key = keyWord
            val sdkAdInfo = CommonCardRequest()
            // The value looked up here goes to the response handler along with the presenter, the
            // emitter and the keyword.
            var publisherStr = z0_2.g("white_bar")
            if (publisherStr.isEmpty()) {
                publisherStr = z0_2.g("white_bar")
            }
            // The request carries the keyword plus a card request holding an empty ad-info object.
            sdkAdInfo.sdkAds = PageSdkAdInfo()
            resultRequest.commonCardRequest = sdkAdInfo
            val eventBuilder = EventCardFactory.createEventBuilder("acommunity_suggestion", "command")
            eventBuilder.tag = "acommunity_suggestion"
            eventBuilder.body = resultRequest
            // Each handler is cast to the function type the builder expects, and both are
            // registered before execute() sends the request.
            eventBuilder.onResponse(SuggestionRsp::class.java, SearchSuggestionMapper(presenterWrapper, observableEmitterHolder, keyWord, publisherStr) as (components.NetResponse<Any>) -> Unit)
            eventBuilder.onFailure(SearchSuggestionClickHandler(presenterWrapper, observableEmitterHolder, keyWord) as (Int, String) -> Unit)
            eventBuilder.execute()
            Unit
        }
    }
}
