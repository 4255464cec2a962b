package com.brilatia.aegon.aigc

import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.Popup
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import logging.Logger2

/**
 * Polls the server for AIGC task and role popups (QueryPopupLaunchCoroutine) after something
 * that can make one: a created task or role, a retried task, or the app coming back to the
 * foreground. Each popup chosen in a round is handed to every listener with whether the app is in
 * the background.
 */
object AIGCQueryPopupManager {

    @JvmField
    val logger = Logger2("AIGCQueryPopupManager")

    /** Polling rounds since the loop last stopped; 1 while no loop runs. */
    @JvmField
    var epoch = 1

    /** True while a polling loop runs, so a second report does not start another one. */
    @JvmField
    var launching = false

    /** Registered when a popup was notified in the background, to go on polling in the foreground. */
    @JvmField
    var foregroundListener: ForegroundListener? = null

    @JvmField
    val listeners = CopyOnWriteArrayList<Function2<Popup, Boolean, Any?>>()

    /** How much the current page cares about popups. */
    @JvmField
    var step = Step.UN_IMPORTANCE

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    enum class Event { CREATE_TASK, CREATE_ROLE, RESTART_TRUN_FOREGROUND }

    enum class ErrorNotifier { RETRY_TASK }

    enum class Step { UN_IMPORTANCE, CREATE_ROLE }

    @JvmStatic
    fun addListener(listener: Function2<Popup, Boolean, Any?>) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    @JvmStatic
    fun removeListener(listener: Function2<*, *, *>) {
        listeners.remove(listener)
    }

    @JvmStatic
    fun addPopupListener(listener: Function2<Popup, Boolean, Any?>) = addListener(listener)

    @JvmStatic
    fun removePopupListener(listener: Function2<*, *, *>) = removeListener(listener)

    @JvmStatic
    fun updateStep(newStep: Step) {
        logger.info("step: $step -> $newStep")
        step = newStep
    }

    /**
     * Starts a polling loop for the given reason unless one is running; the loop ends by itself
     * when the server has no popup left to tell.
     */
    @JvmStatic
    fun report(reason: Any) {
        logger.info("report $reason, launching: $launching")
        if (launching) {
            return
        }
        launching = true
        scope.launch {
            try {
                QueryPopupLaunchCoroutine().doLaunch()
            } catch (e: Exception) {
                logger.info("query popup failed: $e")
                epoch = 1
                launching = false
            }
        }
    }
}
