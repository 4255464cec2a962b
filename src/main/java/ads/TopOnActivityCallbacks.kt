package ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.ads2.NativeAdUtils
import app.ads2.PlacementConfig
import app.ads3.RewardAdHelper
import app.globals.ActivityStack
import app.globals.PluginLoadConfig
import app.globals.PluginLoadLogTask
import app.shell.ShellSettings
import com.brilatia.aegon.plugin.topon.api1.ITopOnService
import com.brilatia.aegon.popups.download.retain.RetainSupplier
import com.brilatia.aegon.utils.ConditionEvaluator
import com.zendedex.community.ads.adConfigGson
import com.community.application.CommunityApplicationLike
import com.tencent.trpcprotocol.projecta.common.common_card.nano.ModuleSdkAdInfo
import app.handler.MainHandler

/**
 * TopOn 插件的 Activity 生命周期回调。
 *
 * 作用：
 *  1. 解析远程广告配置，更新广告卡片配置列表。
 *  2. 持有 TopOn 插件服务引用，转发 Activity 生命周期回调。
 *  3. 插件服务绑定后上报插件加载耗时。
 */
object TopOnActivityCallbacks : Application.ActivityLifecycleCallbacks {

    // 当前远程广告配置，null 表示配置未下发或已清除
    var config: RemoteConfig? = null

    // TopOn 插件服务引用
    var topOnService: ITopOnService? = null

    @Suppress("unused")
    val lazyHelper: Lazy<Any?> = lazy(RetainSupplier(2))

    // ---- 公开 API ----

    fun getCurrentApplication(): Application {

        return CommunityApplicationLike.getApplication()
    }

    /**
     * 解析并应用远程广告配置。
     *
     * @param json 配置 JSON 字符串，空字符串表示清除配置。
     */
    fun applyConfig(json: String?) {
        // 空字符串 → 清除配置
        if (json == "") {
            // An empty string clears config but returns before RewardAdHelper.configs is touched,
            // so the cards applied last time stay in place.
            config = null
            return
        }
        // 使用共享的 Gson 实例将 JSON 字符串转换为 RemoteConfig 对象
        config = (adConfigGson.value as com.google.gson.Gson).fromJson(json, RemoteConfig::class.java)

        // 进一步判断：如果远程 cardIds 非空且没有一项满足条件，则清空广告卡片配置
        val ids = config?.cardIds
        // An empty cardIds list means no restriction. Otherwise at least one id must pass
        // ConditionEvaluator, or the cards are dropped. For example, ["a", "b"] with both failing
        // gives an empty list.
        if (ids?.isNotEmpty() == true && ids.none { ConditionEvaluator.evaluateConditions(it) }) {
            RewardAdHelper.configs = emptyList()
            return
        }

        // A null json parses to a null config, so this also sets an empty list.
        RewardAdHelper.configs = config?.cards.orEmpty()
    }

    /** The loaded native ads of the placement, by key; no ad SDK loads any here, so there are none. */
    fun getPageMap(config: PlacementConfig?): Map<String, NativeAdUtils> = emptyMap()

    /**
     * The placement's module entry for a request's PageSdkAdInfo.moduleAds: null, as the other ad
     * pages send, since no ad SDK loads ads here.
     */
    fun getModuleSdkAdInfo(config: PlacementConfig?): ModuleSdkAdInfo? = null

    /**
     * 保存 TopOn 插件服务引用；非 null 时补发前台 Activity 的启动回调并上报插件加载耗时。
     *
     * @param service TopOn 插件服务，null 表示断开。
     */
    fun onTopOnServiceBound(service: ITopOnService?) {
        // Storing null stops all lifecycle forwarding below until a service is bound again.
        topOnService = service
        if (service != null) {
            // 已在前台的 Activity 先通知插件
            val activity = ActivityStack.getInstance().getTopActivity()
            if (activity != null && ActivityStack.getInstance().isForeground()) {
                // That activity's onActivityStarted fired before the service was attached, so it
                // is replayed here once.
                service.onHostActivityStarted(activity)
            }

            // 插件加载耗时上报：PLUGIN_RUN_SERVICE 阶段只记录一次
            val loadConfig = PluginLoadConfig.getInstance()
            val stage = PluginLoadConfig.PluginLoadEvent.PLUGIN_START_INIT_OK
            // The once-only flag applies only to the PLUGIN_RUN_SERVICE stage. Any other stage
            // reports on every non-null bind.
            if (!loadConfig.runServiceReported || stage != PluginLoadConfig.PluginLoadEvent.PLUGIN_RUN_SERVICE) {
                if (stage == PluginLoadConfig.PluginLoadEvent.PLUGIN_RUN_SERVICE) {
                    ShellSettings.putData(
                        CommunityApplicationLike.getContext(),
                        "plugin_load_cost",
                        true
                    )
                    loadConfig.runServiceReported = true
                }

                val now = System.currentTimeMillis()
                // The cost is measured from the last startTime. For example, a start of 1000 and
                // now of 4500 gives 3500.
                val cost = now - loadConfig.startTime
                val params = hashMapOf<String, Any?>(
                    "plugin_load_cost" to cost,
                    "msg" to null
                )
                // The cost is already computed, so the 3000 ms delay does not change the reported
                // value.
                MainHandler.getHandler(MainHandler.ThreadType.BeaconReportHandler)
                    .postDelayed(PluginLoadLogTask(loadConfig, stage, params), 3000)
                // Moving startTime forward makes the next report measure only the time since this
                // bind.
                loadConfig.startTime = now
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        topOnService?.onHostActivityCreated(activity, savedInstanceState)
    }

    override fun onActivityDestroyed(activity: Activity) {
        topOnService?.onHostActivityDestroyed(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        topOnService?.onHostActivityPaused(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        topOnService?.onHostActivityResumed(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStarted(activity: Activity) {
        topOnService?.onHostActivityStarted(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        topOnService?.onHostActivityStopped(activity)
    }
}
