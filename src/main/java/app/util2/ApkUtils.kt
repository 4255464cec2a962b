package app.util2

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import app.config.GsonFactory
import com.google.android.gms.internal.ads.Md5Utils
import java.io.File
import okio.ByteString.Companion.encodeUtf8

object ApkUtils {
    val gsonLazy = lazy(GsonFactory(1))

    fun Context.getApkMd5(): String {
        var result = ""
        try {
            val packageManager: PackageManager = packageManager
            val packageInfo: PackageInfo = packageManager.getPackageInfo(
                    packageName,
                    0
            )
            val path: String? = packageInfo.applicationInfo?.publicSourceDir
            if (!path.isNullOrBlank()) {
                result = Md5Utils.b(File(path))
            }
        } catch (e: Exception) {
            ChannelLogger.i("Util", "current apk md5 exception " + e.message)
        }

        return result
    }

    /** The MD5 of this app's installed APK (as the callers outside an extension scope call it). */
    @JvmName("apkMd5Of")
    fun getApkMd5(context: Context): String = context.getApkMd5()

    fun String.md5Hex(): String {

        return this.encodeUtf8().md5().hex()
    }

    /** The disk cache key of a url: its MD5 in hex, which the cache's key rules allow. */
    fun getCacheKey(url: String): String = url.md5Hex()
}
