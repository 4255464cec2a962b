/*
 * Manages one game's boost connection: it generates a booster id, guards against starts that would
 * overlap, gets VPN permission, gets a booster type from the server when none is set, and reports
 * and publishes each status change. A companion map holds one manager per package name, and the
 * factory fills it and reuses entries. A start goes start → startConnect → (VPN consent) →
 * startConnectAfterGeneratePermission, then on to the booster request or initAndGetSupportGames.
 * BoosterHolder.manager is shared across managers and marks the one waiting for a VPN consent
 * result. Failures and closes meet in notifyFailure and close, which set the status on
 * statusHolder and run its changeCallback.
 */
package com.brilatia.vpn

import app.globals.ActivityStack
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.VpnService
import app.booster2.BoosterBase
import app.booster2.HuHuBooster
import components.HttpClient2
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.utils.DeviceInfo2
import com.brilatia.aegon.utils.HashUtils
import com.brilatia.aegon.widgets.ModalAlertDialogBuilder
import com.brilatia.vpn.report.SolteZoTechReport
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import com.google.android.gms.measurement.internal.z0_2
import com.tencent.trpcprotocol.projecta.acommunity_game_boost_svr.acommunity_game_boost_svr.nano.BoostReq
import com.tencent.trpcprotocol.projecta.acommunity_game_boost_svr.acommunity_game_boost_svr.nano.BoostRsp
import device.DeviceIdProvider
import app.booster.BoosterHolder
import app.booster.BoosterLambda
import app.booster.ConnectStartLambda
import gameboost.SolteZoStartOrStopNotifier
import app.handler.MainHandler

class SolteZoManager(val simpleGameInfo: SimpleGameInfo) {
    /**
     * Filled by initAndGetSupportGames when the booster's support list has this package; it stays
     * null until then, and changeNode does nothing while it is null.
     */
    internal var gameInfo: GameInfo? = null
    /**
     * Set once through setSolteZo; later calls keep the first booster. While null,
     * startConnectAfterGeneratePermission asks the server for a booster type.
     */
    internal var solteZo: BoosterBase? = null

    /**
     * The holder reads game info, the report map and the listener notifier through these
     * references, so it always sees this manager's current values.
     */
    val statusHolder: SolteZoStatusHolder = SolteZoStatusHolder(
        simpleGameInfo,
        this::getGameInfo,
        this::getReportMap,
        this::notifyListeners
    )

    fun getGameInfo(): GameInfo? = gameInfo

    /**
     * Builds a fresh map on each call, so callers can change it freely. The fixed keys are put
     * after putAll, so they override same-named keys from reportMap. For example, support list
     * keys "a" and "b" become "a,b".
     */
    fun getReportMap(): LinkedHashMap<String, Any?> {
        return LinkedHashMap<String, Any?>().apply {
            putAll(reportMap)
            put("booster_type", solteZo?.boosterType?.string().orEmpty())
            put("game_booster_id", boosterId)
            put("game_booster_start_source",startSource.reportKey())
            if(solteZo is HuHuBooster){
                put("get_support_list_success",if(HuHuBooster.supportGamesLoaded)"1"else"0")
                put("support_list",HuHuBooster.gameInfoByPackage.keys.joinToString(","))
            }
        }
    }

    private val listeners = ArrayList<(SolteZoStatus, SimpleGameInfo, GameInfo?) -> Unit>()

    /**
     * Replaced with a new hash on each start call that gets past the early guards.
     */
    private var boosterId = ""

    /**
     * Replaced only when start is called with needUpdateReportMap true; otherwise the previous
     * start's values are kept.
     */
    private val reportMap = LinkedHashMap<String, Any?>()

    internal var startSource: StartSolteZoSource = StartSolteZoSource.Default

    /**
     * Lambdas are compared by equality, so only the same instance is caught as a duplicate.
     * A listener stays until it is passed to removeListener.
     */
    fun addListener(statusChangeListener: (SolteZoStatus, SimpleGameInfo, GameInfo?) -> Unit) {
        if (statusChangeListener in listeners) {
            z0_2.b(
                "SolteZoManagerLog|SolteZoLog",
                "addListener, ${simpleGameInfo.getPackage()} 添加监听器的时候已经存在"
            )
            return
        }
        listeners.add(statusChangeListener)
    }

    fun removeListener(statusChangeListener: (SolteZoStatus, SimpleGameInfo, GameInfo?) -> Unit) {
        listeners.remove(statusChangeListener)
    }

    /**
     * Ignored until gameInfo is loaded; listeners are told only when gameInfo.changeNode reports a
     * change.
     */
    fun changeNode(i: Int) {
        val gameInfo = gameInfo
        if (gameInfo == null) {
            AppLogger.debug(
                "SolteZoManagerLog|SolteZoLog",
                "changeNode, 切换节点的时候节点信息还是为空"
            )
            return
        }
        if (gameInfo.changeNode(i)) {
            statusHolder.changeCallback()
        }
    }

    fun start(
        gameServiceLeftTime: Long,
        newStartSource: StartSolteZoSource,
        reportMap: Map<String, Any?>,
        needUpdateReportMap: Boolean
    ) {
        // Any manager in Prepare, this one included, blocks a new start, so at most one manager
        // prepares at a time.
        val prepareGM: SolteZoManager? = managers.entries.firstOrNull {
            it.value.statusHolder.status is SolteZoStatus.Prepare
        }?.value
        prepareGM?.apply {
            AppLogger.debug(
                "SolteZoManagerLog|SolteZoLog",
                "${simpleGameInfo.getPackage()} is Prepare, ignore new start: ${this@SolteZoManager.simpleGameInfo.getPackage()}"
            )
            return
        }
        if (statusHolder.status is SolteZoStatus.Prepare) {
            AppLogger.debug("SolteZoManagerLog|SolteZoLog", "self is Prepare, 忽略.")
            return
        }
        // A non-null holder means some manager has launched the VPN consent screen and is waiting
        // for its result.
        BoosterHolder.manager?.apply {
            AppLogger.info(
                "SolteZoManagerLog|SolteZoLog",
                "startConnect, ${this@SolteZoManager.simpleGameInfo.getPackage()} " +
                        "开启时, 存在正在请求权限的应用, 忽略本次请求."
            )
            return
        }
        // Generate booster id.
        val deviceId = DeviceIdProvider.getInstance().getDeviceId().let {
            if (it.isNullOrEmpty()) DeviceIdProvider.getInstance().getQimeiId() else it
        }
        val timestamp = System.currentTimeMillis().toString()
        val uuid = DeviceInfo2.generateUuid()
        // The parts are joined with no separator, and the timestamp and uuid make each id differ
        // between starts.
        val feed = "$deviceId$uuid$timestamp"
        boosterId = HashUtils.sha1Hex(feed)!!
        (gameInfo?.getReportMap() as? MutableMap<String, String>)?.put("game_booster_id", boosterId)
        startSource = newStartSource
        AppLogger.debug("SolteZoManagerLog|SolteZoLog", "startConnect, 是否刷新: $needUpdateReportMap")
        if (needUpdateReportMap) {
            z0_2.b(
                "SolteZoManagerLog|SolteZoLog",
                "setReportMap, 绑定新的参数为: $reportMap"
            )
            this.reportMap.clear()
            this.reportMap.putAll(reportMap)
        }
        val gameInfoValue = gameInfo
        // Reported before the time check, so a start with no time left is still reported, then
        // fails.
        SolteZoTechReport.reportStart(
            simpleGameInfo,
            gameServiceLeftTime,
            gameInfoValue,
            getReportMap()
        )
        AppLogger.debug(
            "SolteZoManagerLog|SolteZoLog",
            "startConnect, 准备启动, 当前剩余时长: $gameServiceLeftTime"
        )
        // Zero or negative remaining time fails at once with NoValidTime.
        if (gameServiceLeftTime <= 0) {
            notifyFailure(ConnectFailureReason.NoValidTime)
            return
        }
        // Managers in Prepare were already rejected above, so in practice this finds a Connecting
        // one.
        val connectingManager: SolteZoManager? = managers.entries.firstOrNull {
            val status = it.value.statusHolder.status
            status is SolteZoStatus.Connecting || status is SolteZoStatus.Prepare
        }?.value
        if (connectingManager == null) {
            startConnect()
            return
        }
        val connectingGame = connectingManager.simpleGameInfo
        AppLogger.debug(
            "SolteZoManagerLog|SolteZoLog",
            "startConnect, 链接中的游戏: ${connectingGame.getPackage()}. self: ${simpleGameInfo.getPackage()}"
        )
        // When the same package is already connecting, it is closed without asking and restarted
        // 500 ms later on the main handler.
        if (connectingGame.getPackage() == simpleGameInfo.getPackage()) {
            SolteZoManagerFactory.closeConnectingBoosters()
            MainHandler.get().postDelayed(::startConnect, 500)
            return
        }
        // Another game is connecting: ask the user before switching.
        var confirmed = false
        val context: Context = ActivityStack.getInstance().getTopActivity()
        val connectingGameLabel = connectingGame.getAppLabel()
        val thisGameLabel = simpleGameInfo.getAppLabel()
        AppLogger.debug(
            "SolteZoManagerLog|SolteZoLog",
            "startConnect, connectingGameLab: $connectingGameLabel, thisGameLab: $thisGameLabel"
        )
        // Falls back to a message without names when either label is empty, since the formatted
        // text needs both.
        val message: String = if (connectingGameLabel.isEmpty() || thisGameLabel.isEmpty()) {
            context.getString(R.string.change_connecting_game_notice_back)
        } else {
            String.format(
                context.getString(R.string.change_connecting_game_notice),
                connectingGameLabel,
                thisGameLabel
            )
        }
        ModalAlertDialogBuilder(context)
            .setTitle(R.string.alert)
            .setMessage(message)
            .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .setPositiveButton(R.string.confirm) { _, _ -> confirmed = true }
            .setOnDismissListener {
                if (confirmed) {
                    SolteZoManagerFactory.closeConnectingBoosters()
                    MainHandler.get().postDelayed(::startConnect, 500)
                }
            }
            .show()
    }

    /**
     * The status turns to Prepare first, so starts arriving during the permission step are ignored
     * by start.
     */
    fun startConnect() {
        statusHolder.turnToPrepare(report = true)

        // Another manager awaits a consent result, so this start fails rather than launching a
        // second consent screen.
        BoosterHolder.manager?.apply {
            AppLogger.info(
                "SolteZoManagerLog|SolteZoLog",
                "startConnect, ${this@SolteZoManager.simpleGameInfo.getPackage()} " +
                        "开启时, 存在正在请求权限的应用"
            )
            notifyFailure(ConnectFailureReason.OtherVpnPermissionRequest)
            return
        }

        // VpnService.prepare returns null once the app holds VPN consent; otherwise it returns the
        // intent for the system consent screen.
        val intent: Intent? = VpnService.prepare(CommunityApplicationLike.getApplication())
        if (intent != null) {
            val activity = ActivityStack.getInstance().getTopActivity()
            // startActivityForResult is called only on a BaseActivity; any other top activity
            // fails the start.
            if (activity !is BaseActivity) {
                AppLogger.info(
                    "SolteZoManagerLog|SolteZoLog",
                    "startVPN: $activity type error."
                )
                notifyFailure(ConnectFailureReason.ActivityTypeError)
                return
            }
            try {
                activity.startActivityForResult(intent, 1000002)
                // Set only after the launch succeeds, so a failed launch leaves no manager marked
                // as waiting.
                BoosterHolder.manager = this
            } catch (e: ActivityNotFoundException) {
                // No activity found to handle this request.
                AppLogger.info(
                    "SolteZoManagerLog|SolteZoLog",
                    "startVPN: VPN confirm dialog not available, $e"
                )
                notifyFailure(ConnectFailureReason.NoVpnPermission)
            }
            return
        }

        // With consent already held, the flow goes on as if the screen had returned RESULT_OK.
        startConnectAfterGeneratePermission(Activity.RESULT_OK)
    }

    /**
     * Clears the waiting mark first, so every path below lets other managers start again.
     */
    fun startConnectAfterGeneratePermission(result: Int) {
        BoosterHolder.manager = null

        if (result != Activity.RESULT_OK) {
            // Rejected by the user
            AppLogger.debug(
                "SolteZoManagerLog|SolteZoLog",
                "startConnectAfterGeneratePermission: $result"
            )
            notifyFailure(ConnectFailureReason.RejectVpnPermission(result))
            return
        }

        // Checked again even after RESULT_OK; a non-null intent here means consent is still
        // missing.
        if (VpnService.prepare(CommunityApplicationLike.getApplication()) != null) {
            AppLogger.debug(
                "SolteZoManagerLog|SolteZoLog",
                "startConnectAfterGeneratePermission: no VpnServicePermission"
            )
            notifyFailure(ConnectFailureReason.NoVpnPermission)
            return
        }

        // Without a booster, the server picks the type for this package, and the start continues
        // in the response callback.
        if (solteZo == null) {
            val onBoostRsp: (BoostRsp?) -> Unit = { boostRsp ->
                if (boostRsp == null) {
                    AppLogger.debug(
                        "SolteZoManagerLog|SolteZoLog",
                        "startConnectAfterGeneratePermission: 请求失败，直接不启动"
                    )
                    notifyFailure(ConnectFailureReason.NoBoosterResource)
                } else {
                    z0_2.b(
                        "SolteZoManagerLog|SolteZoLog",
                        "startConnectAfterGeneratePermission: 请求信息success, pkgName: ${simpleGameInfo.getPackage()}, resType: ${boostRsp.boostType}"
                    )
                    // An unknown type fails the start; a known one becomes the booster, and the
                    // start goes on through ConnectStartLambda (node picker or boost).
                    BoosterLambda(this, 0).invoke(boostRsp.boostType)
                }
            }
            val request = HttpClient2.RequestBuilder()
            request.command = "acommunity_boost"
            request.body = BoostReq().apply {
                packageName = simpleGameInfo.getPackageName()
            }
            request.onStart { }
            // A body that is not a BoostRsp is treated like a failed request and ends with
            // NoBoosterResource.
            request.onResponse(BoostRsp::class.java) { resp -> onBoostRsp(resp.body as? BoostRsp) }
            request.onFailure { _, _ -> onBoostRsp(null) }
            request.execute()
            return
        }

        // With a booster already set, the support list is loaded, and that result goes to
        // ConnectStartLambda.
        initAndGetSupportGames("startConnect ") { ConnectStartLambda(this, 0).invoke(it) }
    }

    /**
     * Keeps the first booster; a second call is logged and ignored, so a manager never switches
     * boosters.
     */
    fun setSolteZo(newSolteZo: HuHuBooster) {
        z0_2.b("SolteZoManagerLog|SolteZoLog", "setSolteZo. ${newSolteZo.hashCode()}")
        if (solteZo != null) {
            AppLogger.debug(
                "SolteZoManagerLog|SolteZoLog",
                "setSolteZo, current is not null."
            )
            return
        }
        solteZo = newSolteZo
    }

    /**
     * The stop notice goes out for every reason, but closeAccelerate is called only when gameInfo
     * is known and the status is Connecting or Prepare.
     */
    fun close(closeReason: ConnectCloseReason) {
        SolteZoStartOrStopNotifier.notifySolteZoStop(simpleGameInfo, closeReason)
        z0_2.b("SolteZoManagerLog|SolteZoLog", "closeAccelerate, now status: ${statusHolder.status}")
        val gameInfo = gameInfo
        if (gameInfo != null) {
            val status = statusHolder.status
            if (status is SolteZoStatus.Connecting || status is SolteZoStatus.Prepare) {
                solteZo?.closeAccelerate(gameInfo)
            }
        }
        // A failure closes through notifyFailure, which sets the status itself.
        if (closeReason !is ConnectCloseReason.CloseByFail) {
            val holderGameInfo = statusHolder.simpleGameInfo
            AppLogger.debug(
                "SolteZoStatusHolderLog|SolteZoLog",
                "${holderGameInfo.getPackage()} turn to close,reason: ${closeReason.string()}"
            )
            // Uses the holder's getters, which give this manager's gameInfo and a fresh
            // getReportMap copy.
            val info = statusHolder.gameInfoGetter()
            val pageMap = statusHolder.reportMapGetter()
            SolteZoTechReport.reportClose(holderGameInfo, info, pageMap, closeReason)
            statusHolder.status = SolteZoStatus.Close(closeReason)
            statusHolder.changeCallback()
        }
    }

    /**
     * init runs only when the booster is not already boosting. gameInfo is set only when the list
     * has this package; otherwise it keeps its old value. The callback gets the full map in both
     * cases.
     */
    fun initAndGetSupportGames(sourceKey: String, callBack: (Map<String, GameInfo>) -> Unit) {
        // Throws if no booster is set, so callers must call setSolteZo first.
        val booster = solteZo!!
        z0_2.b(
            "SolteZoManagerLog|SolteZoLog",
            "initSolteZoAndGetSupportGames, source: $sourceKey ${booster.isBoosting}"
        )
        if (!booster.isBoosting) {
            booster.initSolteZo()
        }
        booster.getSupportGames { supportGames ->
            supportGames[simpleGameInfo.getPackage()]?.let { gameInfo = it }
            callBack(supportGames)
        }
    }

    /**
     * A Connecting manager is closed first with CloseByFail, and close then leaves the status to
     * this method. Prepare is not closed here. The error is shown only when the status turns into
     * Failure: two failures in a row give two reports but one error.
     */
    fun notifyFailure(failureReason: ConnectFailureReason) {
        if (statusHolder.status is SolteZoStatus.Connecting) {
            close(ConnectCloseReason.CloseByFail(failureReason))
        }
        SolteZoTechReport.reportBoosterFailure(
            simpleGameInfo,
            gameInfo,
            failureReason,
            statusHolder.reportMapGetter()
        )
        AppLogger.debug(
            "SolteZoStatusHolderLog|SolteZoLog",
            "${simpleGameInfo.getPackage()} turn to ${failureReason.string()} "
        )
        if (statusHolder.status !is SolteZoStatus.Failure) {
            SolteZoStatusHolder.showConnectError(failureReason)
        }
        statusHolder.status = SolteZoStatus.Failure(failureReason)
        statusHolder.changeCallback()
    }

    /**
     * Each listener is posted to the main handler and reads the status when it runs, so a status
     * changed between posting and running is seen at its newer value.
     */
    private fun notifyListeners() {
        AppLogger.debug(
            "SolteZoManagerLog|SolteZoLog",
            "notify, ${simpleGameInfo.getPackage()} size: ${listeners.size}, now status: ${statusHolder.status.string()}"
        )
        for (listener in listeners) {
            MainHandler.get().post { listener.invoke(statusHolder.status, simpleGameInfo, gameInfo) }
        }
    }

    object SolteZoManagerFactory {
        /**
         * Managers are keyed by package name. An existing one gets the new label only when that
         * label is non-empty, and gets a booster only if it has none and a type is given. In both
         * paths the support list is loaded with an empty callback, which still fills gameInfo.
         */
        fun getOrCreateManager(
            type: SolteZoType?,
            simpleGameInfo: SimpleGameInfo
        ): SolteZoManager {
            AppLogger.debug(
                "SolteZoManagerLog|SolteZoLog",
                "generate factory, ${type?.string()} " +
                        "map: ${managers.values.map { "key: ${it.simpleGameInfo.getPackage()}, hash: ${it.hashCode()}" }}"
            )
            if (managers.containsKey(simpleGameInfo.getPackage())) {
                val manager = managers[simpleGameInfo.getPackage()]!!
                if (simpleGameInfo.getAppLabel().isNotEmpty()) {
                    manager.simpleGameInfo.setAppLabel(simpleGameInfo.getAppLabel())
                    AppLogger.debug(
                        "SolteZoManagerLog|SolteZoLog",
                        "更新 label字段${simpleGameInfo.getAppLabel()}"
                    )
                }
                if (manager.solteZo == null && type != null) {
                    manager.setSolteZo(HuHuBooster(type, simpleGameInfo))
                    manager.initAndGetSupportGames("factory ") { }
                }
                AppLogger.debug(
                    "SolteZoManagerLog|SolteZoLog",
                    "factory: 复用已有的Manager, ${manager.hashCode()}"
                )
                return manager
            }

            // Registered in the map before the booster is set, so the package has a manager even
            // when type is null.
            val manager = SolteZoManager(simpleGameInfo)
            managers[simpleGameInfo.getPackage()] = manager
            if (type != null) {
                manager.setSolteZo(HuHuBooster(type, simpleGameInfo))
                manager.initAndGetSupportGames("factory ") { }
            }
            AppLogger.debug(
                "SolteZoManagerLog|SolteZoLog",
                "factory: 创建新的Manager, ${manager.hashCode()}"
            )
            return manager
        }

        /**
         * Closes every manager in Connecting or Prepare with ConnectOther; close does not change
         * the map, so iterating the map while closing is fine.
         */
        fun closeConnectingBoosters() {
            for (entry in managers.entries) {
                val e = entry.value.statusHolder.status
                if (e is SolteZoStatus.Connecting || e is SolteZoStatus.Prepare) {
                    entry.value.close(ConnectCloseReason.ConnectOther)
                }
            }
        }
    }

    companion object {
        /**
         * One manager per package name, kept in insertion order. Entries are added by the factory,
         * and nothing in this class removes them.
         */
        val managers: LinkedHashMap<String, SolteZoManager> = LinkedHashMap()
    }
}
