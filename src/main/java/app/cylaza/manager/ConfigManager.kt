/*
 * Keeps one app's diagnostic log config in a private preferences file and keeps it in step with a
 * log-config service. On construction, the saved short-term and long-term color states are
 * restored on the executor. checkUpdate queues a ConfigUpdateTask on that executor, getLogConfig
 * performs the request, and onUpdateSuccess or onUpdateFail records the outcome. A successful
 * update stores the version, the next check time, both color states and the handled pull-command
 * ids, applies the lower color level, starts uploads for new pull commands and acknowledges
 * received commands to the server. shortTermColorState is written by both the restore path and the
 * success path.
 */
package app.cylaza.manager

import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock
import android.util.Log
import androidx.core.content.edit
import com.google.android.gms.measurement.internal.q0_2
import com.google.android.gms.measurement.internal.r0_2
import com.google.gson.JsonSyntaxException
import com.tencent.tddiag.protocol.ClientInfo
import com.tencent.tddiag.protocol.ColorCmdDetail
import com.tencent.tddiag.protocol.ColorLogCmdInfo
import com.tencent.tddiag.protocol.ColorStateLongTerm
import com.tencent.tddiag.protocol.LogLevel
import com.tencent.tddiag.protocol.PullLogCmdInfo
import com.tencent.tddiag.protocol.ReqGetLogConfig
import com.tencent.tddiag.protocol.ReqUpdateLogConfigStatus
import com.tencent.tddiag.protocol.RspGetLogConfig
import com.tencent.tddiag.protocol.RspUpdateLogConfigStatus
import com.tencent.tddiag.upload.UploadTask
import java.io.IOException
import util.NetworkUtils
import java.util.concurrent.ScheduledExecutorService

/**
 * All preference reads and writes go through prefs, and all background work goes through executor.
 */
internal class ConfigManager(
    val context: Context,
    val appId: String,
    val appKey: String,
    private val executor: ScheduledExecutorService
) {
    /**
     * Keys are colorInfo and colorLong, plus version_, next_check_ and logInfo_, each suffixed
     * with the client guid.
     */
    val prefs: SharedPreferences by lazy { context.getSharedPreferences("diag_cfg", Context.MODE_PRIVATE) }
    /**
     * This is only assigned by loadColorState or onUpdateSuccess, and reading it before either has
     * run throws UninitializedPropertyAccessException.
     */
    lateinit var shortTermColorState: ColorState

    init {
        // The restore is queued rather than run inline, so the constructor returns before
        // shortTermColorState is assigned.
        executor.execute {
            loadColorState()
        }
    }

    private fun loadColorState() {
        logi("load color info")
        // A stored value of the wrong type or with malformed JSON is treated as absent, and other
        // exceptions still propagate.
        val colorInfo = try {
            prefs.getString("colorInfo", null)?.let { NetworkUtils.fromJson(it, ColorCmdDetail::class.java) }
        } catch (e: ClassCastException) {
            loge("parse colorInfo error", e)
            null
        } catch (e: JsonSyntaxException) {
            loge("parse colorInfo error", e)
            null
        }
        // A saved command counts only while its endTimestamp is still ahead of NetworkUtils.now().
        // An expired command is treated the same as a missing one.
        shortTermColorState = if (colorInfo != null && colorInfo.endTimestamp > NetworkUtils.now()) {
            ColorState(true, colorInfo.level)
        } else {
            ColorState(false, 7)
        }

        val colorLong = try {
            prefs.getString("colorLong", null)?.let { NetworkUtils.fromJson(it, ColorStateLongTerm::class.java) }
        } catch (e: ClassCastException) {
            loge("parse colorLong error", e)
            null
        } catch (e: JsonSyntaxException) {
            loge("parse colorLong error", e)
            null
        }
        // The long-term state has no end time, so it stays enabled until a later response turns it
        // off.
        val longTerm = if (colorLong != null && colorLong.enabled) {
            ColorState(true, colorLong.level)
        } else {
            ColorState(false, 7)
        }

        if (shortTermColorState.enabled or longTerm.enabled) {
            // Worked example: if the short-term state is enabled at level 3 and the long-term
            // state is disabled at 7, the level applied is minOf(3, 7) = 3.
            val level = minOf(shortTermColorState.level, longTerm.level)
            logi("set color level=${level}")
            DiagCore.setColorLevel(level, false)
            // Throws IllegalStateException on the executor thread if the host flag (r0_2.d) is
            // still null.
            if (checkNotNull(r0_2.d) { "call CylaZa.install() first" }) {
                DiagReporter.report(544, mapOf("status" to 1))
            }
        } else {
            logi("no valid color info")
            // When neither state is valid, both keys are removed, so stale entries are not parsed
            // again on the next start.
            prefs.edit { remove("colorInfo").remove("colorLong") }
        }
    }

    fun onUpdateFail(errorCode: Int, clientInfo: ClientInfo, cost: Long, errorMsg: String) {
        logi("update fail")
        // retry no earlier than a few minutes later
        prefs.edit { putLong("next_check_${clientInfo.guid}", NetworkUtils.now() + 360) }
        // The error message is cut to 500 through NetworkUtils.truncate before it is reported.
        DiagReporter.report(
            512,
            mapOf(
                "status" to 0,
                "cost" to cost,
                "source" to 0,
                "extra1" to errorCode,
                "extra2" to 0,
                "extra3" to 0,
                "extra4" to NetworkUtils.truncate(500, errorMsg)
            )
        )
    }

    fun onUpdateSuccess(rsp: RspGetLogConfig, clientInfo: ClientInfo, cost: Long) {
        prefs.edit {
            putString("version_${clientInfo.guid}", rsp.version)
            // The next check uses the server clock, so serverTime 1000 with reqInterval 600 stores
            // 1600.
            putLong("next_check_${clientInfo.guid}", rsp.serverTime + rsp.reqInterval)
        }

        val colorInfo = rsp.colorInfo
        // A reset takes precedence over any colorCmd in the same response, and the result is null,
        // so nothing is acknowledged for color.
        val colorLogCmdInfo: ColorLogCmdInfo? = if (colorInfo != null && colorInfo.resetColorLevel) {
            logi("onUpdate reset color level")
            shortTermColorState = ColorState(false, 7)
            prefs.edit { remove("colorInfo") }
            null
        } else if (colorInfo?.colorCmd != null) {
            val colorCmd = colorInfo.colorCmd!!
            if (colorCmd.endTimestamp > NetworkUtils.now()) {
                logi("onUpdate colorCmd level=${colorCmd.level}")
                shortTermColorState = ColorState(true, colorCmd.level)
                val json = NetworkUtils.toJson(colorCmd)
                prefs.edit { putString("colorInfo", json) }
            } else {
                logi("onUpdate colorCmd expired")
                shortTermColorState = ColorState(false, 7)
                prefs.edit { remove("colorInfo") }
            }
            // The acknowledgement is built even for an expired command, so the server still learns
            // that this task was received.
            ColorLogCmdInfo(colorCmd.taskId)
        } else {
            // With no reset and no command, shortTermColorState keeps its current value, which
            // requires loadColorState to have run already.
            null
        }

        // The long-term state is rewritten on every success: when the response lacks it or has it
        // disabled, the stored colorLong is deleted.
        val longTerm = if (colorInfo?.colorStateLongTerm?.enabled == true) {
            val level = colorInfo!!.colorStateLongTerm!!.level
            logi("onUpdate long term colored, level=${level}")
            val state = ColorState(true, level)
            val json = NetworkUtils.toJson(colorInfo.colorStateLongTerm!!)
            prefs.edit { putString("colorLong", json) }
            state
        } else {
            logi("onUpdate not long term colored")
            val state = ColorState(false, 7)
            prefs.edit { remove("colorLong") }
            state
        }

        // Unlike loadColorState, there is no else branch here, so when both states are disabled
        // this method leaves the current color level unchanged.
        if (shortTermColorState.enabled or longTerm.enabled) {
            val level = minOf(shortTermColorState.level, longTerm.level)
            logi("set color level=${level}")
            DiagCore.setColorLevel(level, true)
        }

        val guid = clientInfo.guid
        // This stays null when pullLogInfo or cmdInfos is missing or empty, and a null value means
        // there are no pull commands to acknowledge.
        val pullLogCmdInfos: ArrayList<PullLogCmdInfo>? =
            rsp.pullLogInfo?.cmdInfos?.takeIf { !it.isEmpty() }?.let { cmdInfos ->
                logi("onUpdate logCmd size=${cmdInfos.size}")
                logi("load log infos")
                // ids of pull commands already handled, so the same command is not uploaded twice
                val cache = HashSet<String>()
                try {
                    // A wrong-typed stored set is deleted, and every command is then treated as
                    // new.
                    prefs.getStringSet("logInfo_$guid", null)?.let { cache.addAll(it) }
                } catch (e: ClassCastException) {
                    loge("parse logInfo error", e)
                    prefs.edit { remove("logInfo_$guid") }
                }

                val handled = HashSet<String>()
                val list = ArrayList<PullLogCmdInfo>()
                // Every received command goes into both handled and list, including skipped ones,
                // so all of them are acknowledged and remembered. For example, seven commands
                // produce two out-of-limit skips but seven acknowledgements.
                cmdInfos.forEachIndexed { index, cmd ->
                    val id = cmd.taskId.toString()
                    // only the first five commands are executed
                    if (index >= 5) {
                        logi("out of limit id=$id")
                    } else if (cache.contains(id)) {
                        logi("skip handled id=$id")
                    } else {
                        logi("upload by pull id=$id")
                        // This mutates the response's command object, widening its end by 3600
                        // before the value is copied into the upload task.
                        cmd.endTimestamp += 3600
                        val task = UploadTask()
                        task.uploadType = 1
                        task.taskId = cmd.taskId
                        task.startTimestamp = cmd.startTimestamp
                        task.endTimestamp = cmd.endTimestamp
                        task.extraPathList = cmd.pathList
                        task.includeCache = true
                        DiagCore.uploadLogInternal(task, false)
                    }
                    handled.add(id)
                    list.add(PullLogCmdInfo(cmd.taskId))
                }

                // The stored set is replaced rather than merged, so ids missing from this response
                // are forgotten.
                prefs.edit { putStringSet("logInfo_$guid", handled) }
                list
            }

        logi("update success color=${colorLogCmdInfo != null} log=${pullLogCmdInfos != null}")
        // The acknowledgement request is sent only when there is a color command or a pull command
        // to confirm.
        if (colorLogCmdInfo != null || pullLogCmdInfos != null) {
            // tell the server which commands have been received
            try {
                val req = ReqUpdateLogConfigStatus()
                req.clientInfo = clientInfo
                req.seq = NetworkUtils.seq.getAndIncrement()
                req.timestamp = NetworkUtils.now()
                req.colorLogCmdInfo = colorLogCmdInfo
                req.pullLogCmdInfos = pullLogCmdInfos
                val body = NetworkUtils.toJson(req)
                val headers = NetworkUtils.buildHeaders(appId, appKey, body)
                logi("updateLogConfigStatus req=$body", CONFIG_TAG)
                val rspBody = NetworkUtils.post(
                    "log_config/trpc.rconfig.log_task_svr.UploadLogStatusService/UpdateLogConfigStatus",
                    0,
                    body,
                    headers
                )
                logi("updateLogConfigStatus rsp=$rspBody", CONFIG_TAG)
                NetworkUtils.fromJson(rspBody, RspUpdateLogConfigStatus::class.java)
            } catch (e: IOException) {
                loge("updateLogConfigStatus error", e, CONFIG_TAG)
            } catch (e: JsonSyntaxException) {
                loge("updateLogConfigStatus error", e, CONFIG_TAG)
            }
            DiagReporter.report(
                512,
                mapOf(
                    "status" to 1,
                    "cost" to cost,
                    "source" to 0,
                    "extra1" to 0,
                    "extra2" to (if (colorLogCmdInfo == null) 0 else 1),
                    "extra3" to (pullLogCmdInfos?.size ?: 0)
                )
            )
        }

        // A serverTime of zero or less is ignored and leaves the synced clock untouched.
        rsp.serverTime.takeIf { it > 0L }?.let { serverTime ->
            logi("setServerTime $serverTime")
            NetworkUtils.setServerTime(serverTime)
        }
    }

    /**
     * Asks the server for this client's log config (color state and pull commands) newer than
     * version; throws IOException when the call fails and JsonSyntaxException on a bad answer.
     */
    @Throws(IOException::class)
    fun getLogConfig(clientInfo: ClientInfo, isColorState: Boolean, version: String): RspGetLogConfig {
        // seq is taken from a shared counter with getAndIncrement, so each request gets a distinct
        // number.
        val req = ReqGetLogConfig()
        req.clientInfo = clientInfo
        req.seq = NetworkUtils.seq.getAndIncrement()
        req.timestamp = NetworkUtils.now()
        req.version = version
        req.isColorState = isColorState
        val body = NetworkUtils.toJson(req)
        val headers = NetworkUtils.buildHeaders(appId, appKey, body)
        logi("getLogConfig req=$body", CONFIG_TAG)
        val rspBody = NetworkUtils.post(
            "log_config/trpc.rconfig.log_task_svr.UploadLogStatusService/GetLogConfig",
            0,
            body,
            headers
        )
        logi("getLogConfig rsp=$rspBody", CONFIG_TAG)
        return NetworkUtils.fromJson(rspBody, RspGetLogConfig::class.java)
    }

    fun checkUpdate(clientInfo: ClientInfo, force: Boolean): Boolean {
        // force skips the interval check entirely and always queues an update.
        if (!force) {
            val nextCheck = try {
                // A missing value or one of the wrong type reads as 0, which fails nextCheck > now
                // and lets the update run.
                prefs.getLong("next_check_${clientInfo.guid}", 0L)
            } catch (e: ClassCastException) {
                0L
            }
            val checkInterval = nextCheck - 86400
            val now = NetworkUtils.now()
            // Worked example: now = 1000 and nextCheck = 1600 give 1600 - 86400 <= 1000 and 1600 >
            // 1000, so the check is skipped. A nextCheck more than 86400 ahead is not skipped.
            if (checkInterval <= now && nextCheck > now) {
                logi("skip update due to interval too short")
                return false
            }
        }
        // The start time is captured on the calling thread before queueing and handed to the task
        // with this manager and the client info.
        val elapsedRealtime = SystemClock.elapsedRealtime()
        executor.execute(ConfigUpdateTask(this, clientInfo, elapsedRealtime))
        // true only means a task was queued, not that the update succeeded.
        return true
    }

    private fun logi(msg: String, tag: String = TAG) {
        // When q0_2.b is set, messages go to it; otherwise they go to Android's Log.
        val adapter = q0_2.b
        if (adapter != null) {
            adapter.printDiagnoseLog(tag, msg, null)
        } else {
            Log.i(tag, msg)
        }
    }

    private fun loge(msg: String, tr: Throwable, tag: String = TAG) {
        val adapter = q0_2.b
        if (adapter != null) {
            adapter.printDiagnoseLog(tag, msg, tr)
        } else {
            Log.e(tag, msg, tr)
        }
    }

    /**
     * This is an immutable pair of the enabled flag and the level that is merged with the other
     * state through minOf.
     */
    class ColorState(val enabled: Boolean, @LogLevel val level: Int)

    companion object {
        private const val TAG = "cylaza.cfgMgr"
        private const val CONFIG_TAG = "cylaza.config"
    }
}
