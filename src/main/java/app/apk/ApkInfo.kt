/*
 * Mutable holder for package name, version name and version code; unset fields stay null or 0.
 */
package app.apk

class ApkInfo {
    var packageName: String? = null
    var versionName: String? = null
    var versionCode: Long = 0

    override fun toString(): String {
        return "ApkInfo [packageName=$packageName, versionName=$versionName, versionCode=$versionCode]"
    }

}
