/*
 * Calls onStart on the task's observers, if any, with the task's tags.
 */
package com.brilatia.components.xinstaller.task

import kotlinx.coroutines.coroutineScope

internal suspend fun WrapInstallerTask.onFinish() = coroutineScope {
    val entities = observers
    if (entities != null) {
        entities.onStart(tags)
    }
}
