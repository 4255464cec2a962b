/*
 * Provides the top-up page's open config and requests fresh store tab data. requestStoreTab sends
 * an acommunity_get_store_tab command. Its response goes to StoreTabCallback with type 0 and its
 * failure goes to StoreTabErrorCallback, so the given handler is called with a config or with
 * null. getOpenConfig tries cachedConfig first, then a hex-encoded copy in shell settings, then
 * the fixed WebPage default.
 */
package topup

import com.synetix.components.clientupdatev2.EventCardFactory
import app.config4.describeOpenConfig
import app.shell.ShellSettings
import com.brilatia.aegon.main.activity.ResponseHandlerFunction
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.utils.MediaUtils
import com.brilatia.clean.notification.LazyLoader
import com.brilatia.proto.nano.OpenConfigProtos
import com.community.application.CommunityApplicationLike
import com.google.android.gms.measurement.internal.z0_2
import com.google.protobuf.nano.InvalidProtocolBufferNanoException
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.GetStoreTabReq
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.GetStoreTabRsp
import java.util.concurrent.CopyOnWriteArrayList

private const val TAG = "TopUpPageOpenConfigManagerLog"
private const val COMMAND_ACOMMUNITY_GET_STORE_TAB = "acommunity_get_store_tab"
private const val KEY_SP_NAME = "top_up_page_open_config"

object TopUpPageConfigManager {
    /**
     * CopyOnWriteArrayList lets the list be iterated while listeners are added or removed, without
     * ConcurrentModificationException.
     */
    @JvmField val listeners = CopyOnWriteArrayList<(config: OpenConfigProtos.OpenConfig) -> Unit>()

    val defaultConfig = OpenConfigProtos.OpenConfig().also {
        it.url = "https://store.vendor.example/client/shelves"
        it.type = "WebPage"
    }

    fun requestStoreTab(callback: ResponseHandlerFunction) {
        val eventBuilder = EventCardFactory.createEventBuilder(
            COMMAND_ACOMMUNITY_GET_STORE_TAB,
            "command"
        )
        eventBuilder.tag = COMMAND_ACOMMUNITY_GET_STORE_TAB
        eventBuilder.body = GetStoreTabReq()
        eventBuilder.onStart { LazyLoader(1).invoke() }
        // Type 0 selects the store tab branch, so the handler receives the converted OpenConfig on
        // success.
        eventBuilder.onResponse(GetStoreTabRsp::class.java, StoreTabCallback(callback, 0))
        eventBuilder.onFailure(StoreTabErrorCallback(callback))
        eventBuilder.execute()
    }

    @JvmField var cachedConfig: OpenConfigProtos.OpenConfig? = null

    // Prefers the fetched config, then the one stored in preferences, then the default.
    fun getOpenConfig(): OpenConfigProtos.OpenConfig {
        cachedConfig?.let {
            AppLogger.d(TAG, "topUpPageOpenConfig 拉取最新的成功 ${it.describeOpenConfig()}")
            return it
        }
        val app =
            ShellSettings.getDataString(CommunityApplicationLike.getApplication(), KEY_SP_NAME)
        // A null or empty stored string skips parsing and leads to the default.
        val config = if (app.isNullOrEmpty()) {
            z0_2.b(TAG, "getOpenConfigFromSp empty")
            null
        } else {
            val bs = MediaUtils.hexToBytes(app)
            // An InvalidProtocolBufferNanoException is caught and becomes null, so a corrupt
            // stored value also falls through to the default.
            try {
                OpenConfigProtos.OpenConfig.parseFrom(bs)
            } catch (e: InvalidProtocolBufferNanoException) {
                e.printStackTrace()
                null
            }
        }
        if (config != null) {
            AppLogger.d(TAG, "没有拉取到最新的, 取sp的. ${config.describeOpenConfig()}")
            return config
        }
        AppLogger.d(TAG, "没有拉取成功, sp中也没有存储, 取默认的")
        // defaultConfig is one shared instance, so a caller that mutates the returned object
        // changes the value later calls return.
        return defaultConfig
    }
}
