/*
 * Holds process-wide state for the diagnose SDK and decides what each call does in the host
 * process versus other processes. init must run first: it installs the logger, records once
 * whether this process is the host, stores the context, adapters and a single-thread scheduled
 * executor, builds the ConfigManager and registers a permission-guarded broadcast receiver once
 * per process, creating the UploadManager only in the host. setGuid builds the ClientInfo that
 * syncConfig and uploadLogInternal depend on, and these three throw outside the host. Other
 * processes broadcast uploads to the host, while the host broadcasts colour-level changes to them.
 */
package app.cylaza.manager

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.android.gms.measurement.internal.q0_2
import com.google.android.gms.measurement.internal.r0_2
import com.tencent.tddiag.protocol.ClientInfo
import com.tencent.tddiag.protocol.DeviceInfoAdapter
import com.tencent.tddiag.protocol.LogLevel
import com.tencent.tddiag.protocol.LoggerAdapter
import com.tencent.tddiag.proguard.LogActionReceiver
import com.tencent.tddiag.upload.UploadTask
import diag.DiagConfig
import util.NetworkUtils
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

internal object DiagCore {
    private const val TAG = "cylaza.core"

    /**
     * Created in init only when not yet set, so a repeated init keeps the same executor; it is
     * also handed to ConfigManager.
     */
    lateinit var executor: ScheduledExecutorService

    /**
     * Lazy, so the main-thread Handler is only made when upload first posts listener callbacks
     * from a non-host process.
     */
    private val mainHandler by lazy {Handler(Looper.getMainLooper())}

    /**
     * Set by init; requireContext throws IllegalStateException while it is null.
     */
    var appContext: Context? = null

    /**
     * Cache shared by getUUID, setGuid and uploadLogInternal; null until first loaded or
     * generated, then reused for the rest of the process.
     */
    object Uuid {
        var uuid: String? = null
    }

    lateinit var deviceInfoAdapter: DeviceInfoAdapter
    /**
     * Filled from config.appVersion in init and passed into every ClientInfo built here.
     */
    var channel: String? = null
    var clientInfo: ClientInfo? = null

    /**
     * Only assigned when init runs with host true, so any path that reads it must be in the host
     * process.
     */
    private lateinit var uploadManager: UploadManager

    fun requireContext(): Context = appContext ?: throw IllegalStateException("must call CylaZa.initialize() first")

    lateinit var loggerAdapter: LoggerAdapter

    lateinit var configManager: ConfigManager

    /**
     * Writes through q0_2.b when it is set, else to Logcat at info level; loge does the same with
     * the throwable at error level.
     */
    private fun logi(msg: String) {
        val logger = q0_2.b
        if (logger != null) {
            logger.printDiagnoseLog(TAG, msg, null)
        } else {
            Log.i(TAG, msg)
        }
    }

    private fun loge(msg: String, tr: Throwable) {
        val logger = q0_2.b
        if (logger != null) {
            logger.printDiagnoseLog(TAG, msg, tr)
        } else {
            Log.e(TAG, msg, tr)
        }
    }

    /**
     * Installs the logger before anything else so the logi just after already uses it; a missing
     * loggerAdapter, deviceInfoAdapter, appId or appKey throws
     * UninitializedPropertyAccessException, keeping whatever was assigned before it.
     */
    fun init(app: Context, config: DiagConfig, host: Boolean) {
        // 在最开始初始化logger 接口
        q0_2.b = config.loggerAdapter ?: throw UninitializedPropertyAccessException("loggerAdapter")
        logi("init host=$host")
        this.appContext = app
        // The host flag is set once: a later init with the same value passes, but init(host=true)
        // followed by init(host=false) throws.
        if (r0_2.d == null) {
            r0_2.d = host
        } else if (r0_2.d != host) {
            throw IllegalStateException("host process already set")
        }
        NetworkUtils.env = config.addr
        channel = config.appVersion

        // The same adapter installed for logging above, kept here for setColorLevel and
        // FlushLogTask.
        loggerAdapter = config.loggerAdapter ?: throw UninitializedPropertyAccessException("loggerAdapter")

        deviceInfoAdapter = config.deviceInfoAdapter ?: throw UninitializedPropertyAccessException("deviceInfoAdapter")

        if (!::executor.isInitialized) executor = Executors.newSingleThreadScheduledExecutor()

        val appId = config.appId ?: throw UninitializedPropertyAccessException("appId")
        val appKey = config.appKey ?: throw UninitializedPropertyAccessException("appKey")
        configManager = ConfigManager(app, appId, appKey, executor)

        // 每个进程只注册一次广播接收器
        if (LogActionReceiver.registered.compareAndSet(false, true)) {
            // Every process listens for flush requests; the host also takes upload requests and
            // other processes take colour-level changes, matching the broadcasts sent by upload
            // and setColorLevel.
            val filter = IntentFilter()
            filter.addAction("com.tencent.tddiag.ACTION_FLUSH_LOG")
            if (host) {
                filter.addAction("com.tencent.tddiag.ACTION_UPLOAD_LOG")
            } else {
                filter.addAction("com.tencent.tddiag.ACTION_SET_COLOR_LEVEL")
            }
            // Only senders holding this package-scoped permission reach the receiver.
            val permission = app.packageName + ".permission.TDOS_DIAGNOSE_BROADCAST"
            // On Android 13 and later the receiver is registered with RECEIVER_NOT_EXPORTED; older
            // versions use the four-argument overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                app.registerReceiver(LogActionReceiver(), filter, permission, null, Context.RECEIVER_NOT_EXPORTED)
            } else {
                app.registerReceiver(LogActionReceiver(), filter, permission, null)
            }
        }
        if (host) {
            uploadManager = UploadManager(app, config)
        }
    }

    /**
     * Throws IllegalStateException before init or outside the host; returns false without syncing
     * while clientInfo has no guid, e.g. before setGuid or after setGuid(""), else returns what
     * checkUpdate returns.
     */
    fun syncConfig(force: Boolean): Boolean {
        logi("sync force=$force")
        val isHost = checkNotNull(r0_2.d) { "call CylaZa.install() first" }
        check(isHost) { "call on host process only" }
        if (clientInfo?.guid.isNullOrEmpty()) {
            logi("can not sync, call CylaZa.setUserId() first")
            return false
        }
        return configManager.checkUpdate(clientInfo!!, force)
    }

    fun uploadLogInternal(task: UploadTask, sync: Boolean) {
        logi("uploadLogInternal sync=$sync")
        val isHost = checkNotNull(r0_2.d) { "call CylaZa.install() first" }
        check(isHost) { "call on host process only" }
        // Upload type 3 may go ahead without a guid: if no ClientInfo exists yet, one is built
        // with an empty guid and the stored UUID; any other type needs a non-empty guid and
        // otherwise only logs an error and returns.
        if (task.uploadType != 3) {
            if (clientInfo == null || clientInfo?.guid.isNullOrEmpty()) {
                loge("can not upload, call CylaZa.setUserId() first", IllegalStateException("guid not set"))
                return
            }
        } else {
            // 该上传类型不需要guid
            if (clientInfo == null) {
                val context = requireContext()
                if (Uuid.uuid == null) {
                    val sp = context.getSharedPreferences("cylaza_uuid", Context.MODE_PRIVATE)
                    var fixedUUID: String? = null
                    // A value of another type under "uuid" throws ClassCastException and is
                    // treated as absent, so a new UUID overwrites it.
                    try {
                        fixedUUID = sp.getString("uuid", null)
                    } catch (ignored: ClassCastException) {
                    }
                    if (fixedUUID == null) {
                        fixedUUID = UUID.randomUUID().toString()
                        sp.edit().putString("uuid", fixedUUID).apply()
                    }
                    Uuid.uuid = fixedUUID
                }
                clientInfo = ClientInfo(context, "", Uuid.uuid!!, deviceInfoAdapter, channel)
            }
        }
        // On every path that did not return above, clientInfo is non-null here.
        task.clientInfo = clientInfo!!
        // With sync the task only gets a key and is saved through saveTask with the manager's
        // context; without it the upload runs on the UploadManager's task executor.
        if (sync) {
            task.generateTaskKey()
            task.saveTask(uploadManager.context, true)
        } else {
            uploadManager.taskExecutor.execute {
                uploadManager.uploadTaskAPI(task)
            }
        }
    }

    /** This install's diagnose id: a random UUID made once and kept in the cylaza_uuid prefs. */
    fun getUUID(context: Context): String {
        // Prefs are read only while the cache is empty, so later calls return the cached value.
        if (Uuid.uuid == null) {
            val sp = context.getSharedPreferences("cylaza_uuid", Context.MODE_PRIVATE)
            var fixedUUID: String? = null
            try {
                fixedUUID = sp.getString("uuid", null)
            } catch (ignored: ClassCastException) {
            }
            if (fixedUUID == null) {
                fixedUUID = UUID.randomUUID().toString()
                sp.edit().putString("uuid", fixedUUID).apply()
            }
            Uuid.uuid = fixedUUID
        }
        return Uuid.uuid!!
    }

    /**
     * Rebuilds ClientInfo and updates DiagReporter.tdid only when no ClientInfo exists or the guid
     * differs, so repeating the same guid does nothing; an empty guid still builds ClientInfo but
     * starts no config check.
     */
    fun setGuid(guid: String) {
        logi("setGuid $guid")
        val isHost = checkNotNull(r0_2.d) { "call CylaZa.install() first" }
        check(isHost) { "call on host process only" }
        if (clientInfo == null || clientInfo?.guid != guid) {
            // only if guid changed, generate client info
            DiagReporter.tdid = guid
            val context = requireContext()
            if (Uuid.uuid == null) {
                val sp = context.getSharedPreferences("cylaza_uuid", Context.MODE_PRIVATE)
                var fixedUUID: String? = null
                try {
                    fixedUUID = sp.getString("uuid", null)
                } catch (ignored: ClassCastException) {
                }
                if (fixedUUID == null) {
                    fixedUUID = UUID.randomUUID().toString()
                    sp.edit().putString("uuid", fixedUUID).apply()
                }
                Uuid.uuid = fixedUUID
            }
            clientInfo = ClientInfo(context, guid, Uuid.uuid!!, deviceInfoAdapter, channel)
            if (guid.isNotEmpty()) {
                // only if guid not empty, start sync config
                configManager.checkUpdate(clientInfo!!, false)
            }
        }
    }

    /**
     * Always applies the level to this process's logger; when notifyHost is true and this is the
     * host, it also broadcasts the level to the other processes, which register for that action.
     */
    fun setColorLevel(@LogLevel level: Int, notifyHost: Boolean) {
        logi("setColorLevel $level")
        loggerAdapter.setColorLevel(level)
        if (notifyHost) {
            val isHost = checkNotNull(r0_2.d) { "call CylaZa.install() first" }
            if (isHost) {
                LogActionReceiver.PermissionBroadcaster.sendPackageBroadcast(requireContext(), Intent("com.tencent.tddiag.ACTION_SET_COLOR_LEVEL").putExtra("level", level))
            }
        }
    }

    /**
     * In the host the task is queued for upload; elsewhere it is sent to the host as JSON with
     * saveSync false.
     */
    fun upload(task: UploadTask) {
        val isHost = checkNotNull(r0_2.d) { "call CylaZa.install() first" }
        if (isHost) {
            uploadLogInternal(task, false)
        } else {
            LogActionReceiver.PermissionBroadcaster.sendPackageBroadcast(requireContext(), Intent("com.tencent.tddiag.ACTION_UPLOAD_LOG").putExtra("task", NetworkUtils.toJson(task)).putExtra("saveSync", false))
            // 在外部进程upload 不返回上传结果
            val listener = task.listener
            // The result cannot come back across processes, so a listener gets onStart then
            // onSuccess posted in that order to the main thread at once, whatever the host's
            // outcome, plus an error log.
            if (listener != null) {
                val error = IllegalStateException("not host process")
                loge("listener only available in host process", error)
                mainHandler.post {
                    listener.onStart()
                }
                mainHandler.post {
                    listener.onSuccess()
                }
            }
        }
    }

}
