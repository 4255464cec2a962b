/*
 * Notifies the cancel listener with the task's tags when one is set.
 */
package com.brilatia.components.xinstaller.task

import kotlinx.coroutines.coroutineScope

suspend fun WrapInstallerTask.onCancel() = coroutineScope {
    val listener = onCancelListener
    if (listener != null) {
        listener.onValue(tags)
    }
}
