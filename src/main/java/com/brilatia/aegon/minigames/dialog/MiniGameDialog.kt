/*
 * Keeps the recommended mini-game lists for two quit dialogs, one for the game center (QuitCenter)
 * and one for a game's detail page (QuitDetail), and limits how often each is shown.
 * updateDialogData fetches a list through fetchRecommend only when the list's cache key changed or
 * the list is empty, then stores the list and key. hasDataToShow reads those lists through
 * hasReachedMaxShowCount. showQuitDialog raises the matching count before it shows the dialog: per
 * day in MiscPrefs for the center, in memory for the detail page.
 */
package com.brilatia.aegon.minigames.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.FragmentManager
import com.synetix.components.clientupdatev2.EventCardFactory
import com.brilatia.aegon.helper.gson.JsonUtils
import com.brilatia.aegon.helper.prefs.MiscPrefs
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.utils.DateUtils
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import com.tencent.trpcprotocol.projecta.common.game_info.nano.GameInfo
import com.tencent.trpcprotocol.projecta.game_center_svr.game_center_svr.nano.ExitPopupRecommendReq
import app.globals.ActivityStack
import com.community.application.CommunityApplicationLike
import components.HttpClient2
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.minigame.MiniGameIdsCache
import app.settings.SettingsManager

class MiniGameDialog(private val context: Context) {

    /** True while the QuitMiniGameDialog that showQuitDialog opened is on screen. */
    var isShowing = false

    /** Turned on by the main tabs while the mini-game tab is selected; any other tab turns it off and resets count. */
    var enabled = false
    var count = 0

    companion object {

        @SuppressLint("StaticFieldLeak")
        @get:JvmName("instanceValue")
        var instance: MiniGameDialog? = null

        @JvmStatic
        fun getInstance(): MiniGameDialog {
            // The second null check runs under the class lock, so two threads that both saw null
            // do not each build an instance.
            if (instance == null) {
                synchronized(MiniGameDialog::class.java) {
                    if (instance == null) {
                        instance = MiniGameDialog(
                            CommunityApplicationLike.getContext(),
                        )
                    }
                }
            }
            return instance!!
        }

        /**
         * Only logs the sizes of both lists and notifies no one, so each call in updateDialogData
         * just marks a step in the log.
         */
        private fun onDataUpdated(
            instance: MiniGameDialog,
        ) {
            AppLogger.t("onDataUpdated gamesCenterData.size()=${instance.quitCenterData?.size} gameDetailData.size()=${instance.quitDetailData?.size}")
        }
    }

    // 存储小游戏配置
    var quitCenterData: List<GameDialogBean>? = null
    var quitDetailData: List<GameDialogBean>? = null
    private var lastCenterData: List<GameDialogBean>? = null

    private var isUpdating: Boolean = false
    var isLoaded: Boolean = false

    // 详情页面弹窗计数器
    private var detailShownCount = 0

    // 数据缓存 key（日期,语言,游戏ID）
    private var centerDataKey = ""
    /**
     * Only updateDialogData sets these keys, each together with its list after a successful fetch.
     * It compares them with a freshly built key to decide whether to skip the request.
     */
    private var detailDataKey = ""

    /**
     * Center counts come from MiscPrefs under today's date, so they restart each day, while the
     * detail count is kept in memory with no date. Example: with maxCenterShowCount 2, a stored
     * count of 2 returns true and a count of 1 returns false. Any other type returns true.
     */
    fun hasReachedMaxShowCount(quitType: MiniGameDialogType): Boolean {
        // 检测是否达到最大展示次数
        if (quitType == MiniGameDialogType.QuitCenter) {
            val currentDate = DateUtils.getTodayString()
            val quitMinGameDialogCount = MiscPrefs.InstanceHolder.instance
                .getQuitMiniGameDialogCount(currentDate!!)
            // 检查当前退出中心弹窗是否已达到最大展示次数
            if (quitMinGameDialogCount < QuitDialogConfigHolder.getInstance().maxCenterShowCount) {
                return false
            }
        } else if (quitType == MiniGameDialogType.QuitDetail) {
            if (detailShownCount < QuitDialogConfigHolder.getInstance().maxDetailShowCount) {
                return false
            }
        }
        return true
    }

    /**
     * A type qualifies only if its list is non-empty and its limit is not reached. Unlike
     * updateDialogData, this has no exception for a center maximum of 0 or less, so that config
     * returns false here.
     */
    fun hasDataToShow(
        quitType: MiniGameDialogType
    ): Boolean {
        // 检查是否有数据可供展示
        if (quitType == MiniGameDialogType.QuitCenter && !quitCenterData.isNullOrEmpty()) {
            if (!hasReachedMaxShowCount(quitType)) {
                return true
            }
        }

        if (quitType == MiniGameDialogType.QuitDetail && !quitDetailData.isNullOrEmpty()) {
            if (!hasReachedMaxShowCount(quitType)) {
                return true
            }
        }

        return false
    }

    fun showQuitDialog(
        quitType: MiniGameDialogType,
        fragmentManager: FragmentManager,
    ) {
        // 详情页面展示
        if (quitType == MiniGameDialogType.QuitDetail) {
            detailShownCount++
        } else if (quitType == MiniGameDialogType.QuitCenter) {
            // Reads today's count, adds one and writes it back: a stored 1 for today becomes 2,
            // and after a day change the count goes from 0 to 1.
            val currentDate = DateUtils.getTodayString()
            val quitMiniGameDialogCount =
                MiscPrefs.InstanceHolder.instance.getQuitMiniGameDialogCount(currentDate!!)
            MiscPrefs.InstanceHolder.instance
                .putQuitMiniGameDialogCount(
                    currentDate,
                    quitMiniGameDialogCount + 1,
                )
        }

        QuitMiniGameDialog().apply {
            this.quitType = quitType

            show(fragmentManager, "QuitMiniGameDialog")
            this@MiniGameDialog.isShowing = true

        }
    }

    /**
     * Returns at once, and the lists update later on the ActivityStack scope. Any exception,
     * including a failed request, is caught, so the previous list and key stay as they were.
     */
    fun updateDialogData(quitType: MiniGameDialogType, playIngGameId: Long?) {
        val activityStack = ActivityStack.getInstance()
        activityStack.getScope().launch {
            // Example for the first check: QuitCenter with maxCenterShowCount 0 and
            // centerFetchSwitch 1 skips the limit and fetches. With centerFetchSwitch 0 the limit
            // check runs, a count of 0 is not below 0, and the call returns early.
            try {
                // 中心弹窗未配置最大展示次数但开关开启时，不受次数限制；否则已达到最大展示次数则不获取数据
                if (!(quitType == MiniGameDialogType.QuitCenter &&
                        QuitDialogConfigHolder.getInstance().maxCenterShowCount <= 0 &&
                        QuitDialogConfigHolder.getInstance().centerFetchSwitch > 0) &&
                    hasReachedMaxShowCount(quitType)
                ) {

                    quitType.toString()
                    onDataUpdated(this@MiniGameDialog)
                    return@launch
                }

                // 1. 加载ID并预处理
                val gamesId =
                    MiniGameIdsCache
                        .loadMiniGameIds(context)
                        .sorted()
                // The date and the locale are both part of the key, so a new day or a language
                // change forces a refetch even when the game IDs are the same.
                val currentLocale = SettingsManager.getAppLocale().toLanguageTag()
                // The IDs are sorted so that order does not change the key. For example, locale
                // "en-US" with IDs [3, 1] gives "<today>,en-US,1,3". For QuitDetail the key also
                // ends with playIngGameId.
                val newcenterDataKey =
                    DateUtils.getTodayString() + "," + currentLocale + "," + TextUtils.join(",", gamesId) +
                        (if (quitType == MiniGameDialogType.QuitDetail) ",$playIngGameId" else "")

                onDataUpdated(this@MiniGameDialog)

                // 3. 缓存有效性检查
                if (quitType == MiniGameDialogType.QuitCenter && !quitCenterData.isNullOrEmpty() && newcenterDataKey == centerDataKey) {
                    // 缓存有效，直接回调
                    onDataUpdated(this@MiniGameDialog)
                    return@launch
                }
                // For QuitDetail the key ends with the playing game's ID, so another game's detail
                // page refetches; a null ID is written as "null".
                if (quitType == MiniGameDialogType.QuitDetail && !quitDetailData.isNullOrEmpty() && newcenterDataKey == detailDataKey) {
                    // 缓存有效，直接回调
                    onDataUpdated(this@MiniGameDialog)
                    return@launch
                }
                onDataUpdated(this@MiniGameDialog)

                // 4. 网络请求获取最终数据
                val filteredList: List<GameDialogBean> = withContext(Dispatchers.IO) {
                    // Runs on the IO dispatcher. An error thrown here leaves withContext and
                    // reaches the catch, so none of the lines below are run.
                    fetchRecommend(quitType, gamesId, playIngGameId)
                }

                // 5. 最终更新
                if (quitType == MiniGameDialogType.QuitCenter) {
                    // An empty result is stored as well, but the cache check needs a non-empty
                    // list, so the next call fetches again.
                    centerDataKey = newcenterDataKey
                    quitCenterData = filteredList
                    lastCenterData = filteredList
                } else if (quitType == MiniGameDialogType.QuitDetail) {
                    detailDataKey = newcenterDataKey
                    quitDetailData = filteredList
                }

                filteredList.size
                onDataUpdated(this@MiniGameDialog)
            } catch (e: Exception) {
                e.printStackTrace()
                e.message
                onDataUpdated(this@MiniGameDialog)
            }
        }
    }

    private suspend fun fetchRecommend(
        quitType: MiniGameDialogType,
        gamesId: List<Long>,
        playIngGameId: Long?
    ): List<GameDialogBean> {
        // 网络请求
        val libNetworkRequest = EventCardFactory.createEventBuilder(
            "exit_popup_recommend",
            "command"
        ).apply {

            tag = "exit_popup_recommend"

            body = ExitPopupRecommendReq().apply {
                this.gameIds = gamesId.toLongArray()
                // popupType is 1 for QuitCenter and 2 for any other type. playingGameId is 0
                // unless the type is QuitDetail and an ID was given.
                this.popupType = if (quitType == MiniGameDialogType.QuitCenter) 1 else 2
                // 详情页面的话带上正在玩的gameId
                this.playingGameId = if (quitType == MiniGameDialogType.QuitDetail && playIngGameId != null) {
                    playIngGameId
                } else {
                    0L
                }
            }

        }
        val commonCardData: CommonCardData =
            libNetworkRequest.awaitResult<CommonCardData>()
        // 数据处理
        val tempList = mutableListOf<GameDialogBean>()
        // A null card array gives an empty list. A card with null data has no games and fails the
        // size check below, as does a card with 2 or 4 games.
        commonCardData.data?.forEach { commonCardItem ->
            val tempGames = arrayListOf<GameInfo>().apply {
                commonCardItem.data?.forEach {
                    add(it.gameInfo)
                }
            }

            if (tempGames.size == 3) {
                // 只保留恰好包含 3 个游戏的分组
                tempList.add(
                    GameDialogBean(
                        commonCardItem.title, tempGames
                    )
                )
            }
        }

        return tempList
    }

}

/**
 * Sends the request and suspends until its answer: the body of a successful response, or an
 * exception carrying the failure's code and message.
 */
private suspend inline fun <reified T> HttpClient2.RequestBuilder.awaitResult(): T =
    suspendCancellableCoroutine { cont ->
        onResponse(T::class.java) { response ->
            val body = response.body
            // Here T is the non-null CommonCardData, so a null body fails the is-check and becomes
            // an exception, the same as a failed status.
            if (response.isSuccessful && body is T) {
                cont.resume(body)
            } else {
                cont.resumeWithException(IllegalStateException("${response.code} ${response.message}"))
            }
        }
        onFailure { code, msg -> cont.resumeWithException(IllegalStateException("$code $msg")) }
        execute()
    }

/**
 * Stores today's show count of the quit center dialog, read back by getQuitMiniGameDialogCount:
 * a count stored under another time reads as 0.
 */
private fun MiscPrefs.putQuitMiniGameDialogCount(keyTimeStr: String, count: Int) {
    // Each write replaces the single record under this key, so only the latest time and its count
    // are kept.
    putString2(
        "key_pre_quit_mini_game_center_dialog_count",
        JsonUtils.toJsonWithExpose(TimeCountItem(keyTimeStr, count)),
    )
}
