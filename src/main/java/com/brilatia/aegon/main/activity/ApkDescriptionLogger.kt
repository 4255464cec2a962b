/*
 * Logs the status and progress of each ApkDescription on ApkDescriptionHandler's logger, then
 * passes that same description to ApkDescriptionHandler.handle.
 */
package com.brilatia.aegon.main.activity

import com.brilatia.aegon.signstuff.apk.ApkDescription
import com.brilatia.aegon.signstuff.apk.AppDetailCallback

class ApkDescriptionLogger : AppDetailCallback {
    override fun onResult(apkDescription: ApkDescription) {
        ApkDescriptionHandler.logger.info("Apk description  status[" + apkDescription.status + "] progress[" + apkDescription.progress + "].")
        ApkDescriptionHandler.handle(apkDescription)
    }
}
