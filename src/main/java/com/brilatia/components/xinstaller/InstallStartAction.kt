package com.brilatia.components.xinstaller

class InstallStartAction(
    private val controller: BackgroundInstaller,
    private val filePath: String,
) : () -> Unit {

    /**
     * context must already be set on the controller, or this throws. Without options it does
     * nothing.
     */
    override operator fun invoke() {
        val backgroundInstaller = controller
        val options = backgroundInstaller.options ?: return
        XInstallerActivity.Launcher.startResumePage(
            backgroundInstaller.context!!,
            options,
            filePath
        )
    }
}
