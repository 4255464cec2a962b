/*
 * Holds the process-wide user experiment data and fetches it. fetchExpConfig sends
 * get_user_exp_info_v2 through HttpClient2 with ExpDataHandler(0) and ExpFailureHandler(0) as
 * callbacks; those write expResponse, expParams, loaded, loading and retryCount here, and on
 * failure either schedule retryTask on mainHandler or call notifyListeners. Other code reads
 * parameters through isExpEnabled and receives changes through the two listener collections. The
 * loading flag makes fetchExpConfig return early while a request is still pending.
 */
package app.boot.tasks

import android.os.Handler
import android.util.Log
import app.log.LogUtils
import app.report.event.UnitedTechEventReporter
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.tencent.trpcprotocol.projecta.user_info_svr.user_info_svr.nano.GetUserExpInfoV2Req
import com.tencent.trpcprotocol.projecta.user_info_svr.user_info_svr.nano.GetUserExpInfoV2Rsp
import components.HttpClient2
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * 用户 exp 实验管理器
 * 单例模式，管理用户实验参数的全局缓存和分发
 */
object ExpManager {
    const val TAG = "ExpManager"
    
    const val MAX_RETRY_COUNT = 10
    /**
     * Retry delays in milliseconds, indexed by retryCount; since MAX_RETRY_COUNT is 10 and there
     * are six entries, the later retries all use the last value.
     */
    val retryDelays = arrayOf(1000, 1000, 1000, 3000, 5000, 10_000)

    /**
     * Resolved lazily, so ServiceFactory is first asked for the handler when something posts to
     * it.
     */
    val mainHandler: Handler by lazy {
        ServiceFactory(0).invoke() as Handler
    }

    // 实验数据和状态
    var expResponse: GetUserExpInfoV2Rsp? = null
    val expParams: ConcurrentHashMap<String, String> = ConcurrentHashMap()

    var loaded: Boolean = false
    var loading: Boolean = false
    @JvmField var retryCount: Int = 0
    val updateListeners: ConcurrentLinkedQueue<ExpUpdateListener> = ConcurrentLinkedQueue()

    // 分组监听器
    val groupListeners: ConcurrentHashMap<String, ConcurrentLinkedQueue<GroupExpListener>> =
        ConcurrentHashMap()

    // 重试任务
    val retryTask = NetworkStateNotifier(0)

    /**
     * 实验数据更新监听器
     */
    interface ExpUpdateListener {
        fun onExpUpdated()
    }

    /**
     * 分组实验数据变更监听器
     */
    interface GroupExpListener {
        fun onGroupUpdated()
    }



    /**
     * 获取用户实验数据（带重试机制）
     */
    fun fetchExpConfig() {
        Log.d("", "---------fetchExpConfig---------")
        if (loading) {
            LogUtils.logDebug(TAG, "ExpData is loading")
            return
        }
        // Dropping a scheduled retry keeps a direct fetch from running a second request right
        // after it.
        mainHandler.removeCallbacks(retryTask)
        loading = true

        val reqData = GetUserExpInfoV2Req()

        // 统计参数（未发送）
        mapOf(
            "retry_count" to retryCount
        )
        UnitedTechEventReporter.log
        
        val requestBuilder = HttpClient2.RequestBuilder()
        requestBuilder.command = "get_user_exp_info_v2"
        requestBuilder.body = reqData
        requestBuilder.onResponse(GetUserExpInfoV2Rsp::class.java) { ExpDataHandler(0)(it) }
        requestBuilder.onFailure(ExpFailureHandler(0))
        requestBuilder.execute()
    }

    /**
     * 通知所有监听器数据已更新
     */
    fun notifyListeners() {
        // With no stored response the joined string is null, and that null is what the tracker
        // receives as exp_id.
        val expIds = expResponse?.expIds?.joinToString(",")
        LogUtils.logNotice(TAG, "get-user-exp-info-updateExpID=$expIds")
        DatongTracker.setPublicParam(
            "exp_id", expIds
        )

        groupListeners.forEach { (group, listenerList) ->
            val value = expParams[group]
            listenerList.forEach { listener ->
                listener.onGroupUpdated()
            }
        }
        
        // Iterating a copy gives a fixed snapshot, so listeners that add or remove themselves
        // during onExpUpdated do not change this pass.
        val listenersCopy = ArrayList(updateListeners)
        listenersCopy.forEach { listener ->
            listener.onExpUpdated()
        }
    }

    /**
     * 检查实验是否启用
     * @param groupKey 分组名称
     * @param key 实验键名
     * @return 实验值是否为 "true"（不区分大小写）
     */
    fun isExpEnabled(groupKey: String, key: String): Boolean {
        val value = expParams[groupKey]
        // Only a value equal to "true" ignoring case counts, e.g. "TRUE" gives true while "1", ""
        // or a missing group give false.
        return !value.isNullOrEmpty() && "true" == value.lowercase()
    }

}
