package com.google.android.gms.internal.ads

/**
 * The package of the browser that opens Custom Tabs (mini games), looked up once by AppNavigator
 * and kept here for the process; null until found.
 */
object CustomTabsBrowserPackage {
    @JvmField
    var b: String? = null
}
