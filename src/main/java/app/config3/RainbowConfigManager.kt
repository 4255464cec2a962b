/*
 * Fetches a remote string-to-string config map, keeps it in memory and in shared preferences, and
 * hands it to MapCallback listeners. register queues a listener and starts at most one request at
 * a time, guarded by syncing. Callers arriving while a request is in flight only join the listener
 * set. finishLoad and SaveConfigTask merge results into configCache, clear syncing and notify each
 * queued listener once. getConfig reads configCache first and pendingConfig second, and the
 * checkCache variant of fetchConfigs answers from the cache when every key is there.
 */
package app.config3

import android.content.Context
import android.text.TextUtils
import com.brilatia.aegon.helper.gson.JsonUtils
import com.brilatia.aegon.proto.projecta_config_svr.projecta_config_svr.nano.GetRainConfigReq
import com.brilatia.aegon.proto.projecta_config_svr.projecta_config_svr.nano.GetRainConfigRsp
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.utils.DateUtils
import com.community.application.CommunityApplicationLike
import components.HttpClient2
import device.DeviceIdProvider
import app.globals.AppContextHolder
import logging.Logger2
import app.shell.ShellSettings
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

object RainbowConfigManager {
    @JvmField
    val LOG: Logger2 = Logger2("RainbowConfigLog")

    /**
     * Set from the moment register starts a request until finishLoad or SaveConfigTask clears it;
     * while it is set, new registrations only wait.
     */
    @JvmField
    var syncing = false
    /**
     * Staging map that finishLoad copies into configCache and then clears; loadFromPrefs fills it
     * from storage.
     */
    @JvmField
    val pendingConfig: ConcurrentHashMap<String, String> = ConcurrentHashMap()
    @JvmField
    val configCache: ConcurrentHashMap<String, String> = ConcurrentHashMap()
    @JvmField
    @Volatile
    var currentSource: String = ""
    /**
     * Copy-on-write, so notifyListeners can remove each listener while iterating; adding the same
     * listener twice keeps one entry.
     */
    @JvmField
    val listeners = CopyOnWriteArraySet<MapCallback>()

    /**
     * 业务层注册监听, 等待请求结果
     * 此处不判断业务方是重试注册还是新注册.
     */
    @JvmStatic
    @Synchronized
    fun register(listener: MapCallback, name: String) {
        // Client channels are set up on demand before any request is built.
        if (HttpClient2.channels.isEmpty()) {
            CommunityApplicationLike.initClientChannel()
        }
        // The listener is queued before the syncing check, so a caller arriving during an
        // in-flight request is still notified when that request ends.
        listeners.add(listener)
        if (syncing) return
        syncing = true
        val req = GetRainConfigReq()
        HttpClient2.RequestBuilder().apply {
            tag = "acommunity_get_rain_config"
            body = req
            onStart { ConfigResetFunction().invoke() }
            onResponse(GetRainConfigRsp::class.java) { ConfigFetchSuccessHandler().invoke(it) }
            onFailure { code, msg -> ConfigFetchFailureHandler().invoke(code, msg) }
        }.execute()
    }

    @JvmStatic
    @Synchronized
    fun fetchConfigs(keys: Array<String>, listener: MapCallback) {
        // The request body is an empty GetRainConfigReq; the keys only go to FilteringCallback.
        register(FilteringCallback(keys, listener), "biz")
    }

    @JvmStatic
    fun getConfig(key: String): String? {
        // The cache is checked before staged values; a key found in neither map yields an empty
        // string, not null.
        if (configCache.containsKey(key)) {
            return configCache[key]
        }
        return if (pendingConfig.containsKey(key)) pendingConfig[key] else ""
    }

    @JvmStatic
    @Synchronized
    fun finishLoad() {
        // With nothing staged, the persisted copy is loaded, so listeners still get the last saved
        // configs.
        if (pendingConfig.isEmpty()) {
            loadFromPrefs()
        }
        if (!pendingConfig.isNullOrEmpty()) configCache.putAll(pendingConfig)
        // syncing is cleared before notifying, so a listener that calls register from its callback
        // starts a new request rather than being left waiting on a finished one.
        syncing = false
        notifyListeners()
        // Staged values are dropped only after the listeners have seen the merged cache.
        pendingConfig?.clear()
    }

    @JvmStatic
    @Synchronized
    fun notifyListeners() {
        LOG.debug("拉到数据进行回调. 待通知监听器个数:{}", listeners.size)
        // Each listener receives the live configCache map and is removed right after, so it fires
        // once per registration.
        for (listener in listeners) {
            listener.accept(configCache)
            listeners.remove(listener)
        }
        LOG.debug("遍历完成, listeners size: {}", listeners.size)
    }

    class SaveConfigTask(private val map: MutableMap<String, String>) : Runnable {
        override fun run() {
            // Holds the class monitor across the cache merge, the syncing reset, the notification
            // and the save.
            synchronized(RainbowConfigManager::class.java) {
                configCache.putAll(map)
                syncing = false
                notifyListeners()
                LOG.debug("向 sp 中写入的配置 size: {}", map.size)
                // The map is saved as JSON under the same preference file and key that
                // loadFromPrefs reads back.
                val json = JsonUtils.toJsonWithExpose(map)
                CommunityApplicationLike.getApplication()
                    .getSharedPreferences("rainbow_config", Context.MODE_PRIVATE)
                    .edit()
                    .putString("config_key", json)
                    .apply()
                LOG.debug("请求全部配置时成功,更新缓存, value 数量: {}", map.size)
                pendingConfig?.clear()
            }
            // With no qimei, this reports at most once per DateUtils.getCurrentDate() value, and
            // only after a full day since first_open_time. With no stored time the default is now,
            // so 0 ms have passed and nothing is sent. Example: a first open 30 hours ago gives
            // 108,000,000 ms, which is at least 86,400,000, so today's flag is set and the event
            // is sent.
            if (TextUtils.isEmpty(DeviceIdProvider.getInstance().getQimei())) {
                val application = AppContextHolder.application
                val firstOpenTime: Long =
                    ShellSettings.getDataLong(application, "first_open_time", System.currentTimeMillis())
                if (System.currentTimeMillis() - firstOpenTime >= 24 * 3600 * 1000) {
                    val currentDate = DateUtils.getCurrentDate()
                    if (!ShellSettings.getDataBoolean(application, "first_open_time$currentDate")) {
                        ShellSettings.putData(application, "first_open_time$currentDate", true)
                        AppLogger.record()
                        DatongTracker.reportEvent("first_open_qimei_null", HashMap<String, Any?>())
                    }
                }
            }
        }
    }

    @JvmStatic
    fun loadFromPrefs() {
        System.currentTimeMillis()
        val map =
            JsonUtils.parseStringStringMap(
                CommunityApplicationLike.getApplication().getSharedPreferences(
                    "rainbow_config",
                    Context.MODE_PRIVATE
                ).getString("config_key", "")
            )
        Thread.currentThread().name
        System.currentTimeMillis()
        // A null or empty parsed map leaves pendingConfig unchanged.
        if (!map.isNullOrEmpty()) pendingConfig.putAll(map)
        LOG.debug("从 sp 中还原的配置 size: {}", pendingConfig.size)
    }

    @JvmStatic
    fun fetchConfig(key: String, checkCache: Boolean, setter: ValueSetter?) {
        // Wraps the key in a one-element array and the setter in KeyedValueCallback.
        fetchConfigs(arrayOf(key), checkCache, KeyedValueCallback(key, setter))
    }

    @JvmStatic
    @Synchronized
    fun fetchConfigs(keys: Array<String>, checkCache: Boolean, listener: MapCallback) {
        if (keys.isEmpty()) {
            LOG.info("请求配置时, keys 为空或者 listener 为空")
            return
        }
        validateKeys(keys)
        // Without checkCache the cache is bypassed and a full request is made.
        if (!checkCache) {
            fetchConfigs(keys, listener)
            return
        }
        // Keys are split into cached values and missing keys. Example: keys [a, b] with only a
        // cached give values {a} and nullKeys [b].
        val values: HashMap<String, String> = HashMap()
        val nullKeys: MutableList<String> = ArrayList()
        for (key in keys) {
            val value = configCache[key]
            if (value == null) {
                nullKeys.add(key)
            } else {
                values[key] = value
            }
        }
        if (nullKeys.isEmpty()) {
            // 缓存中都有数据, 直接回调
            validateKeys(keys)
            // The listener is called synchronously on the caller's thread with only the requested
            // keys.
            listener.accept(values)
            return
        }
        validateKeys(keys)
        // Only the missing keys take the request path, and MergingCallback holds the values
        // already found.
        fetchConfigs(nullKeys.toTypedArray(), MergingCallback(values, listener))
    }

    @JvmStatic
    @Synchronized
    fun validateKeys(keys: Array<String>?) {
        // Only walks the keys; nothing is checked or reported.
        if (keys != null && keys.isNotEmpty()) {
            for (key in keys) {
            }
        }
    }
}
