/*
 * On cancel, logs the tags, reports a cancel event, and then ends the background install through
 * finishInstall.
 */
package com.brilatia.components.xinstaller

class InstallCancelHandler(private val receiver: BackgroundInstaller) : Function1<MutableMap<String, Any?>, Unit> {
    override fun invoke(tags: MutableMap<String, Any?>) {
        BackgroundInstaller.LOG.info("onCancel, $tags")
        InstallStatReporter.reportEvent(
            eventName = if (tags.containsKey("install_source") &&
                tags["install_source"] == "ManagementShowDialog"
            ) "AppCancelInstallOutCall" else "AppCancelInstall",
            realInstallType = 0,
            extra = "",
            tags = tags
        )
        receiver.finishInstall()
    }
}
