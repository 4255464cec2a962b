package com.google.android.gms.measurement.internal

import android.util.Log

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

    @JvmStatic
    fun buildExtraMap(moduleName: String?): HashMap<String, String> {
        val map = HashMap<String, String>()
        map["module_name"] = moduleName ?: ""
        return map
    }
}
