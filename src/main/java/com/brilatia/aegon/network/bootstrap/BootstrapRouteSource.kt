/*
 * Lists config sources with numeric priorities; fromName needs an exact, case-sensitive name and
 * returns null otherwise.
 */
package com.brilatia.aegon.network.bootstrap

enum class BootstrapRouteSource(val priority: Int) {
    VARIOQUAB(3),
    BOOTSTRAP(2),
    FCM(1),
    LEGACY(0);

    companion object {
        fun fromName(name: String?): BootstrapRouteSource? = entries.firstOrNull { it.name == name }
    }
}
