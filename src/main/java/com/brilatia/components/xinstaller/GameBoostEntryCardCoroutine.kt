/*
 * Shows or hides the game-boost entry card on the install screen, based on a tool display config
 * response. With a card present, it converts it to CMS items tagged for an initial fetch. It puts
 * them into the list's adapter, shows the heading and list, and sends an exposure report. With no
 * card, the heading and list are both hidden and nothing is reported.
 */
package com.brilatia.components.xinstaller

import android.view.View
import app.cms.CmsCardConverter
import com.brilatia.aegon.cms.adapter.MultipleItemCMSAdapter
import com.brilatia.vpn.report.FrequencyReportFailureHandler
import com.brilatia.vpn.report.FrequencyReportSuccessHandler
import com.community.main.mygame.SolteZoRefreshType
import com.google.android.gms.measurement.internal.z0_2
import com.tencent.trpcprotocol.projecta.acommunity_game_boost_svr.acommunity_game_boost_svr.nano.ReportGameBoostEntryReq
import com.tencent.trpcprotocol.projecta.acommunity_game_boost_svr.acommunity_game_boost_svr.nano.ReportGameBoostEntryRsp
import com.tencent.trpcprotocol.projecta.vl_recall_service.vl_recall_service.nano.GetToolDisplayConfigRsp
import com.zendedex.community.R
import components.HttpClient2

/** The heading above the game-boost entry card on the install screen. */
private fun XInstallerActivity.getLazyContainer(): Lazy<View> = lazyOf(findViewById<View>(R.id.installing_ad_title))

/** The card list's adapter: the one the list already holds, else a new empty one. */
private fun XInstallerActivity.getLazyList(): Lazy<MultipleItemCMSAdapter> = lazyOf(
    XInstallerActivity.getRecyclerView(this).adapter as? MultipleItemCMSAdapter
        ?: MultipleItemCMSAdapter(this, this, ArrayList())
)

suspend fun showGameBoostEntryCard(
    data: GetToolDisplayConfigRsp,
    activity: XInstallerActivity,
) {
    val cardData = data.card
    val activity2 = activity
    // Without a card, both the container and the list are hidden.
    if (cardData == null) {
        activity.getLazyContainer().value.setVisibility(View.GONE)
        XInstallerActivity.getRecyclerView(activity2).setVisibility(View.GONE)
    } else {
        activity.getLazyContainer().value.setVisibility(View.VISIBLE)
        // The single card is wrapped in an array, and the two nulls and the number are passed as
        // they are.
        val dataList = CmsCardConverter.buildCmsItems(
            arrayOf(cardData),
            null,
            null,
            6145L
        )
        for (item in dataList) {
            // Every built item gets the same refresh type before it reaches the adapter.
            item.cardData.config.put("refresh_type", SolteZoRefreshType.INIT_FETCH)
        }
        var value: MultipleItemCMSAdapter? = null
        // The adapter is attached to the list only when the list has none; otherwise value becomes
        // the adapter the list already holds.
        if (XInstallerActivity.getRecyclerView(activity2).getAdapter() == null || (activity.getLazyList().value.also { value = it }) == null) {
            value = activity.getLazyList().value
            XInstallerActivity.getRecyclerView(activity2).setAdapter(value)
        }
        // The card items replace whatever data the adapter held before.
        value!!.setNewData(dataList)
        XInstallerActivity.getRecyclerView(activity2).setVisibility(View.VISIBLE)

        // The source value 2 is also passed to the success handler below.
        val request = ReportGameBoostEntryReq()
        request.source = 2
        z0_2.b("FrequencyReportLog", "上报曝光, 来源: ${request.source}")
        // The report is sent with a success handler and a failure handler, and its result does not
        // affect the card shown.
        HttpClient2.RequestBuilder().apply {
            command = "acommunity_report_game_boost_entry"
            body = request
            onResponse(ReportGameBoostEntryRsp::class.java, FrequencyReportSuccessHandler(2))
            onFailure(FrequencyReportFailureHandler())
        }.execute()
    }
}
