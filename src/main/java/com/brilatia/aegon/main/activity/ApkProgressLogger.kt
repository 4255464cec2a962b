/*
 * Receives ApkDescription results as an AppDetailCallback, logs their status and progress on
 * ApkDescriptionHandler's logger, and forwards each one to ApkDescriptionHandler.handle.
 */
package com.brilatia.aegon.main.activity

import com.brilatia.aegon.signstuff.apk.ApkDescription
import com.brilatia.aegon.signstuff.apk.AppDetailCallback

class ApkProgressLogger : AppDetailCallback {
    override fun onResult(apkDescription: ApkDescription) {
        ApkDescriptionHandler.logger.info("Apk description  status[]" + apkDescription.status + " progress[" + apkDescription.progress + "].")
        ApkDescriptionHandler.handle(apkDescription)
    }
}
