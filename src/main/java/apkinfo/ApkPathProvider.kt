package apkinfo

import android.content.Context

/**
 * Where the installed APK of this app lies: the file whose signing block carries the install
 * link's payload (the app digest, the first-open instructions).
 */
object ApkPathProvider {

    /** The installed APK's path; "" when the package cannot be looked up. */
    @JvmStatic
    fun getPath(context: Context): String =
        try {
            context.packageManager.getApplicationInfo(context.packageName, 0).sourceDir ?: ""
        } catch (e: Exception) {
            ""
        }
}
