/*
 * Logs the start callback's params through BackgroundInstaller's logger; the held installer is
 * unused.
 */
package com.brilatia.components.xinstaller

class OnStartsLogger(
    private val receiver: BackgroundInstaller
) : (Map<String, Any?>) -> Unit {
    override operator fun invoke(params: Map<String, Any?>) {
        BackgroundInstaller.LOG.info("onStarts, $params")
    }
}
