/*
 * Loads the Discover game list through the acommunity_get_discover_game_list command, ten items
 * per request, and hands the results to the screen. The initial fetch resets pageNo to 1, posts
 * the first data group to cards and keeps the second group in mCards. Each load-more reply appends
 * its first data group to mCards. Every path, including failures and empty replies, ends in
 * notifyCardObserver, which calls bodyCardsChangeListener. That listener is lateinit, so it must
 * be assigned before a fetch completes, or the call throws UninitializedPropertyAccessException.
 */
package com.community.main.discover

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.utils.SuspendRequestUtils
import com.community.main.discover.DiscoverFragment.FetchSource
import com.google.android.gms.measurement.internal.z0_2
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.CommonCardList
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.GetDiscoverGameListReq
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem
import kotlinx.coroutines.launch
import app.image2.ErrorReporter

class DiscoverViewModel(internal val application: Application) : AndroidViewModel(application) {
    // 数据
    val mutableCards: MutableLiveData<List<CommonCardItem>> = MutableLiveData()
    /**
     * Refers to the same object as mutableCards rather than a read-only view, so observers of
     * either see the same posts.
     */
    val cards: MutableLiveData<List<CommonCardItem>> = mutableCards

    /**
     * Running list for the body section; it is set to null after a failed initial fetch, and
     * load-more treats null as empty.
     */
    var mCards: List<CommonCardItem>? = null
    /**
     * Receives a copy of all cards, the items from the latest reply only, and the source that
     * triggered the fetch.
     */
    lateinit var bodyCardsChangeListener: (allCards: List<CommonCardItem>?, loadMoreList: List<CommonCardItem>, fetchSource: FetchSource) -> Unit

    // dicover 游戏列表
    var pageNo: Long = 1

    // fetchInitData
    fun fetchDiscoverGameListInit(requestSource: FetchSource) {
        viewModelScope.launch {
            pageNo = 1L
            val req = GetDiscoverGameListReq().apply {
                this.pageNo = this@DiscoverViewModel.pageNo
                pageSize = 10L
                // The initial request always sends an empty sort and an empty category.
                sort = ""
                category = ""
            }
            z0_2.b(
                TAG,
                "pageNo: ${this@DiscoverViewModel.pageNo}, pageSize: ${req.pageSize}, selectCategory: , sortMethod: "
            )
            val requestResult = SuspendRequestUtils.requestCommand(
                "acommunity_get_discover_game_list",
                CommonCardList::class.java,
                req
            )
            // On failure the top list is posted as empty and the listener is still called, so the
            // screen can leave its loading state.
            if (!requestResult.hasData) {
                val errorMsg = "request error: ${requestResult.code}, msg: ${requestResult.message}"
                AppLogger.d(TAG, errorMsg)
                // Runs validateContent on the application with ErrorReporter as the receiver
                // scope, passing the error text.
                ErrorReporter.run { application.validateContent(errorMsg) }

                mutableCards.postValue(emptyList())
                publishEmptyCards(requestSource)

                mCards = null
                return@launch
            }
            // The nullable cast lets a null body and an empty datas array both go down the same
            // path as a failed request.
            val commonCardList = requestResult.data as CommonCardList?
            if (commonCardList == null || !commonCardList.datas.isNotEmpty()) {
                val errorMsg = "fetchInitData data list is empty"
                z0_2.b(TAG, errorMsg)
                ErrorReporter.run { application.validateContent(errorMsg) }

                mutableCards.postValue(emptyList())
                publishEmptyCards(requestSource)

                mCards = null
                return@launch
            }
            // The first data group feeds the cards LiveData; a null group or a null data array
            // becomes an empty list.
            var arrayList = if (commonCardList.datas.isNotEmpty()) {
                val hotList = commonCardList.datas[0]?.data?.toList() ?: emptyList()
                hotList
            } else {
                emptyList()
            }
            mutableCards.postValue(arrayList)

            // 剩余的内容是列表
            val loadMoreList = commonCardList.datas.getOrNull(1)?.data?.toList()
            // The second group becomes mCards; a reply with a single group leaves mCards null, so
            // the listener receives null and an empty list.
            mCards = loadMoreList
            notifyCardObserver(requestSource, loadMoreList)
        }
    }

    // fetchMoreData
    fun fetchMoreDiscoverGameListExact(selectCategory: String, sortMethod: String) {
        viewModelScope.launch {
            // Copied into a local at launch, so the request and the log use the same page number.
            val pageNo = this@DiscoverViewModel.pageNo
            val requestSource = FetchSource.LOAD_MORE
            val req = GetDiscoverGameListReq().apply {
                this.pageNo = pageNo
                pageSize = 10L
                sort = sortMethod
                category = selectCategory
            }
            z0_2.b(
                TAG,
                "pageNo: $pageNo, pageSize: ${req.pageSize}, selectCategory: $selectCategory, sortMethod: $sortMethod"
            )
            val requestResult = SuspendRequestUtils.requestCommand(
                "acommunity_get_discover_game_list",
                CommonCardList::class.java,
                req
            )
            if (!requestResult.hasData) {
                val errorMsg = "request error: ${requestResult.code}, msg: ${requestResult.message}"
                AppLogger.d(TAG, errorMsg)
                ErrorReporter.run { application.validateContent(errorMsg) }

                // On failure mCards is kept, so the listener receives the existing list together
                // with an empty batch.
                publishEmptyCards(requestSource)
                return@launch
            }
            val commonCardList = requestResult.data as CommonCardList?
            if (commonCardList == null || !commonCardList.datas.isNotEmpty()) {
                val errorMsg = "fetchInitData data list is empty"
                AppLogger.d(TAG, errorMsg)
                ErrorReporter.run { application.validateContent(errorMsg) }

                publishEmptyCards(requestSource)
                return@launch
            }
            AppLogger.d(
                TAG,
                "$selectCategory, $sortMethod, 仅刷新内容。"
            )
            if (commonCardList.datas.isNotEmpty()) {
                AppLogger.d(
                    TAG,
                    "回包数据长度: ${commonCardList.datas[0]?.data?.size}."
                )
                // A load-more reply is read from group 0, whereas the initial reply reads its list
                // from group 1.
                val loadMoreList: List<CommonCardItem> =
                    commonCardList.datas[0]?.data?.toList() ?: emptyList()
                val old = mCards ?: emptyList()
                z0_2.b(
                    TAG,
                    "old: ${old.size}, new: ${loadMoreList.size}"
                )
                // Old items come first, then new ones: 10 existing plus 10 fetched gives a 20-item
                // mCards, and the listener gets those 20 plus the 10 new.
                val newFilterList = arrayListOf<CommonCardItem>()
                newFilterList.addAll(old)
                newFilterList.addAll(loadMoreList)
                mCards = newFilterList.toList()

                notifyCardObserver(requestSource, loadMoreList)
            } else {
                AppLogger.d(
                    TAG,
                    "回包数据为空."
                )
                publishEmptyCards(requestSource)
            }
        }
    }

    fun publishEmptyCards(
        requestSource: FetchSource
    ) {
        val loadMoreList = emptyList<CommonCardItem>()
        notifyCardObserver(requestSource, loadMoreList)
    }

    fun notifyCardObserver(
        requestSource: FetchSource,
        loadMoreList: List<CommonCardItem>?
    ) {
        z0_2.b(TAG, "数据总长度: ${mCards?.size}")
        // viewModelScope dispatches on the main thread, so the listener runs there; toList hands
        // over a separate list, and a null batch becomes empty.
        bodyCardsChangeListener.invoke(mCards?.toList(), loadMoreList ?: emptyList(), requestSource)
    }

    companion object {
        private const val TAG = "DiscoverLog|DiscoverViewModelLog"
    }
}
