package session

import android.app.Application
import com.brilatia.aegon.utils.NetDetectConfig
import com.dallevex.mtp.torrito.task.ScheduleTimerAction
import com.dallevex.mtp.torrito.task.TaskManager

/**
 * The network detection session: the config that the params-config result gave (read as
 * netConfig / netDetectConfig by the detect tasks and reports) and the start of detection.
 */
object AppSession {
    @JvmField
    @Volatile
    var currentConfig: NetDetectConfig? = null

    @JvmStatic
    val netConfig: NetDetectConfig?
        get() = currentConfig

    @JvmStatic
    val netDetectConfig: NetDetectConfig?
        get() = currentConfig

    /**
     * Keeps [config] and starts detection once: the task manager gets the application context and
     * its sync task is scheduled (first run after 5 s). Later calls only replace the config.
     */
    @Volatile
    private var started = false

    @JvmStatic
    fun init(application: Application, config: NetDetectConfig) {
        currentConfig = config
        val manager = TaskManager.getInstance()
        manager.mContext = application
        // manager.initialized stays for the sync task, which restores the cached tasks while it is
        // false.
        if (!started) {
            started = true
            ScheduleTimerAction(manager).invoke()
        }
    }
}
