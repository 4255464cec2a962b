/*
 * Suspending wrapper that parses a file's AssetInfo through an AssetFileManager built on the
 * refresh worker's context; the result may be null.
 */
package com.brilatia.aegon.person.activity.debug

import com.brilatia.aegon.app.assetmanager.AssetFileManager
import com.brilatia.aegon.app.model.AssetInfo
import java.io.File

class InstallTestAssetInfoSuspend(private val refreshWorker: RefreshWorker, private val file: File) {
    suspend fun run(): AssetInfo? = AssetFileManager(refreshWorker.context).parseAssetInfo(file, true)
}
