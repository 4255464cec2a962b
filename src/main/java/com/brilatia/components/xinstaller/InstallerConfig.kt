/*
 * Process-wide mutable install settings; disabled, with empty lists, until set.
 */
package com.brilatia.components.xinstaller

object InstallerConfig {
    @JvmField
    var enabled: Boolean = false

    @JvmField
    var whitelist: List<String> = emptyList()

    @JvmField
    var blacklist: List<String> = emptyList()
}
