/*
 * Logs each APK install progress value and its tags for the background installer, with no other
 * effect.
 */
package com.brilatia.components.xinstaller

class ApkInstallProgressLogger(private val receiver: BackgroundInstaller) :
    (Float, MutableMap<String, Any?>) -> Unit {
    override fun invoke(progress: Float, tags: MutableMap<String, Any?>) {
        BackgroundInstaller.LOG.info("onInstallApkProgress, progress: $progress, tags[$tags]")
    }
}
