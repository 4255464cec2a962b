package com.brilatia.components.xinstaller

class InstallStartAction(
    private val controller: BackgroundInstaller,
    private val filePath: String,
) : () -> Unit {

    /**
     * context and options must already be set on the controller, or this throws.
     */
    override operator fun invoke() {
        val backgroundInstaller = controller
        XInstallerActivity.Launcher.startResumePage(
            backgroundInstaller.context!!,
            backgroundInstaller.options!!,
            filePath
        )
    }
}
