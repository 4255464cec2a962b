/*
 * Enum of APK package kinds, each holding a private type string.
 */
package app.filetype

enum class ApkFileType(private val type:String) {
    APK("APK"),
    XAPK("unknown"),
    UN_KNOW("unknown"),
}
