/*
 * Sends a failure code, message and the task's tags to any completion listener.
 */
package com.brilatia.components.xinstaller.task

import kotlinx.coroutines.coroutineScope

suspend fun WrapInstallerTask.onFailure(code: Int, message: String) = coroutineScope {
    val listener = onCompleteListener
    if (listener != null) {
        listener.onEvent(code, tags, message)
    }
}
