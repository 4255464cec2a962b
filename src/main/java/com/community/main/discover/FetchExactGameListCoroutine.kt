/*
 * Fetches the first page of the Discover game list for a category and sort order, then hands the
 * cards to the view model's observers. It resets pageNo to 1 and sends a request for 10 items
 * through SuspendRequestUtils. A missing response, null data or an empty list each publish empty
 * cards for the source and clear mCards. Otherwise, the first list's cards are stored in mCards
 * and passed to notifyCardObserver.
 */
package com.community.main.discover

import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.utils.SuspendRequestUtils
import com.google.android.gms.measurement.internal.z0_2
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.CommonCardList
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.GetDiscoverGameListReq
import app.image2.ErrorReporter

suspend fun DiscoverViewModel.fetchExactGameList(
    selectCategory: String,
    sortMethod: String,
    source: DiscoverFragment.FetchSource
) {
    pageNo = 1L
    val request = GetDiscoverGameListReq()
    z0_2.b(
        "DiscoverLog|DiscoverViewModelLog",
        "pageNo: 1, pageSize: 10, selectCategory: $selectCategory, sortMethod: $sortMethod"
    )
    request.pageNo = 1L
    request.pageSize = 10L
    request.sort = sortMethod
    request.category = selectCategory
    val result = SuspendRequestUtils.requestCommand(
        "acommunity_get_discover_game_list",
        CommonCardList::class.java,
        request
    )
    if (!result.hasData) {
        AppLogger.d("DiscoverLog|DiscoverViewModelLog", "request error: ${result.code}, msg: ${result.message}")
        ErrorReporter.run { application.validateContent("request error: ${result.code}, " +
                    "msg: ${result.message}"
        ) }
        publishEmptyCards(source)
        mCards = null
        return
    }
    val resultData = result.data
    if (resultData == null) {
        AppLogger.d("DiscoverLog|DiscoverViewModelLog", "fetchInitData data list is empty")
        ErrorReporter.run { application.validateContent("fetchInitData data list is empty") }
        publishEmptyCards(source)
        mCards = null
        return
    }
    AppLogger.d("DiscoverLog|DiscoverViewModelLog", "$selectCategory, $sortMethod, 仅刷新内容。")
    val datas = (resultData as CommonCardList).datas
    if (datas.isEmpty()) {
        publishEmptyCards(source)
        mCards = null
        return
    }
    // Only the first entry of datas is read; if that entry or its data is null, mCards and the
    // notified cards are both null.
    val data = datas[0]
    val commonCardDatas = data?.data?.toList()
    mCards = commonCardDatas
    notifyCardObserver(source, commonCardDatas)
}
