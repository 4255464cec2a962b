/*
 * TimerTask run when a popup's timer fires. It always unregisters the popup's lifecycle callback,
 * but it calls onTimeout only if cancelTimer has not marked the popup cancelled.
 */
package com.brilatia.aegon.push.base

import java.util.TimerTask

class PopUpTimeoutTask(
    val popUp: BasePopUpAdapter,
    val onTimeout: () -> Unit
) : TimerTask() {

    /**
     * The action to be performed by this timer task.
     */
    override fun run() {
        BasePopUpAdapter.LOG2.info("Send popup notification time out,clearNotificationTimeOut[${scheduledExecutionTime()}]")
        popUp.notificationManager?.removeLifecycleCallback(popUp)
        if (!popUp.cancelled) {
            onTimeout()
        }
    }

}
