package com.brilatia.aegon.utils

/**
 * Whether the current start of the app does not count as a valid call (a start that the user did
 * not make); the splash reports the opposite as its "is_valid_call" public parameter.
 */
object CallFlags {
    @JvmField
    @Volatile
    var isInvalidCall = false
}
