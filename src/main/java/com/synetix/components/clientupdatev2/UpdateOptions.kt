/*
 * Holds the settings for one client update as read-only values copied from a mutable Builder when
 * the constructor runs. Callers fill the builder's properties and then pass it to UpdateOptions;
 * params keeps a reference to the builder's own map, so later edits to that map stay visible
 * through the built options.
 */
package com.synetix.components.clientupdatev2

import java.util.Locale

class UpdateOptions(builder: Builder) {

    val packageName: String = builder.packageName
    val versionCode: Long = builder.versionCode
    val versionName: String? = builder.versionName
    val forceUpdate: Boolean = builder.forceUpdate
    val locale: Locale = builder.locale
    val channel: String? = builder.channel
    val silentInstall: Boolean = builder.silentInstall
    val params: Map<String, Any> = builder.params
    val receiverClass: Class<*>? = builder.receiverClass
    val autoCheck: Boolean = builder.autoCheck
    /** The update file's name (without version) and suffix. */
    val downloadFileName: String = builder.downloadFileName
    val type: String = builder.type

    class Builder {

        /**
         * Must be assigned before the builder is passed on, since reading an unset lateinit
         * property throws.
         */
        lateinit var packageName: String
        var versionCode: Long = 0
        var versionName: String? = null
        var forceUpdate: Boolean = false
        var locale: Locale = Locale.getDefault()
        var channel: String? = null
        var silentInstall: Boolean = false
        val params: LinkedHashMap<String, Any>
        var receiverClass: Class<*>? = null
        var autoCheck: Boolean = false
        var downloadFileName: String = ""
        var type: String = ".apk"

        init {
            params = LinkedHashMap()
        }

    }

}
