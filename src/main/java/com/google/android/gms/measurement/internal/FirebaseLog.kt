package com.google.android.gms.measurement.internal

import android.util.Log
import app.ads2.NativeAdUtils

/**
 * The app's tagged log lines (debug and info level, through android.util.Log) and the extra map
 * that card data carries for the module it was built for.
 */
object FirebaseLog {

    @JvmStatic
    fun log(tag: String?, msg: String?) {
        Log.d(tag ?: "FirebaseLog", msg ?: "null")
    }

    @JvmStatic
    fun d(tag: String?, msg: String?) {
        Log.d(tag ?: "FirebaseLog", msg ?: "null")
    }

    @JvmStatic
    fun info(tag: String?, msg: String?) {
        Log.i(tag ?: "FirebaseLog", msg ?: "null")
    }

    /**
     * The native ads loaded for a card module, keyed "<network>_<package>", that AppCardData binds
     * to its ad items (and takes out of the map). No ad SDK runs here, so none are loaded.
     */
    @JvmStatic
    fun buildExtraMap(moduleName: String?): HashMap<String, NativeAdUtils> {
        return HashMap()
    }
}
