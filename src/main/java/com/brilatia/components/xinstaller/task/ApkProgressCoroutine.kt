/*
 * Passes install progress and the task's tags to any set progress listener.
 */
package com.brilatia.components.xinstaller.task

import kotlinx.coroutines.coroutineScope

internal suspend fun WrapInstallerTask.onApkProgress(progress: Float) {
    coroutineScope { onProgressListener?.onProgress(tags, progress) }
}
