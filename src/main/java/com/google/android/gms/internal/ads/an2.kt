package com.google.android.gms.internal.ads

/**
 * The package of the browser that opens Custom Tabs (mini games), looked up once by AppNavigator
 * and kept here for the process (kept under this shortened name by its callers); null until found.
 */
object an2 {
    @JvmField
    var b: String? = null
}
