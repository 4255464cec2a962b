/*
 * Fetches the detail cards for one package and publishes them to innerCardData tagged SLIDE_FETCH.
 * The request carries the package name, the slug saved under PACKAGE_SAVE_SLUG_KEY plus that name,
 * and the times counter. When there is no data or the body has no items, it logs, reports through
 * ErrorReporter and sets innerCardData to null paired with SLIDE_FETCH. Unlike the initial fetch,
 * it leaves cardData untouched and reports nothing to FirstOpenReporter.
 */
package com.community.main.mygame

import app.image2.ErrorReporter
import app.settings.SettingsManager
import com.brilatia.aegon.utils.SuspendRequestUtils
import com.community.card.TopUpEntryCard.TopUpEntryCard
import com.google.android.gms.measurement.internal.FirebaseLog
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.GetPlayingGameDetailReq
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import of.TimesCounter
import print.utils.PrintUtils

internal class FetchPlayingGameDetailLambda(
    private val packageName: String,
    private val viewModel: MyGameViewModel
) {
    suspend operator fun invoke() {
        val getPlayingGameDetailReq = GetPlayingGameDetailReq()
        getPlayingGameDetailReq.packageName = packageName
        // This uses the same key scheme as the initial fetch, so a slug saved for this package is
        // sent with both requests.
        getPlayingGameDetailReq.slug =
            SettingsManager.getPreference(TopUpEntryCard.PACKAGE_SAVE_SLUG_KEY + packageName)
        getPlayingGameDetailReq.times = TimesCounter.getTimes()
        val commonCardDataWrapper = SuspendRequestUtils.requestCommand(
            "acommunity_get_playing_game_detail",
            CommonCardData::class.java,
            getPlayingGameDetailReq
        )

        // A failed request only clears innerCardData; the head cards already shown in cardData
        // stay as they are.
        if (!commonCardDataWrapper.hasData) {
            val responseCode = commonCardDataWrapper.code
            val errMsg = commonCardDataWrapper.message
            FirebaseLog.log(
                "MyGameLog|MyGameViewModelLog",
                "request error: $responseCode, msg: $errMsg"
            )
            ErrorReporter.run { viewModel.application.validateContent("request error: $responseCode, msg: $errMsg"
            ) }
            viewModel.innerCardData.value = null to SolteZoRefreshType.SLIDE_FETCH
        } else {
            val wrappedData = commonCardDataWrapper.data
            val body = wrappedData as? CommonCardData
            // The safe cast means a body of any other type, or a body with zero items, takes the
            // empty branch below.
            if (body != null && body.data.size != 0) {
                // Only with two or more items is the data array replaced by a copy between the log
                // calls; a single item is published unchanged.
                if (body.data.size > 1) {
                    PrintUtils.logCardData(
                        body,
                        "insertBrawlStartCard before"
                    )
                    val oldList = body.data
                    val newArray = oldList.toMutableList().toTypedArray()
                    body.data = newArray
                    PrintUtils.logCardData(body, "insertBrawlStartCard after")
                }
                viewModel.innerCardData.value = body to SolteZoRefreshType.SLIDE_FETCH
            } else {
                FirebaseLog.log(
                    "MyGameLog|MyGameViewModelLog",
                    "fetchPlayingGameDetail data list is empty"
                )
                ErrorReporter.run { viewModel.application.validateContent("fetchInitData data list is empty"
                ) }
                viewModel.innerCardData.value =
                    null to SolteZoRefreshType.SLIDE_FETCH
            }
        }
    }
}
