package app.prefs

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import com.brilatia.components.xinstaller.PatchFileInfo

import java.security.MessageDigest

internal object SignatureUtils {
    /**
     * Returns the MD5 hex of the first APK signer certificate's raw bytes for
     * [pkg], or "" if it can't be read.
     */
    fun getSignatureHash(context: Context, pkg: String?): String {
        if (pkg.isNullOrEmpty()) return ""
        return try {
            val sigs = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                context.packageManager.getPackageInfo(pkg, PackageManager.GET_SIGNING_CERTIFICATES)
                    .signingInfo.apkContentsSigners
            } else {
                @Suppress("DEPRECATION")
                context.packageManager.getPackageInfo(pkg, PackageManager.GET_SIGNATURES).signatures
            }
            // Only the first signer is hashed, and a null or empty signer list yields "".
            if (sigs.isNullOrEmpty()) "" else md5Hex(sigs[0].toByteArray())
        } catch (_: Exception) {
            ""
        }
    }

    fun md5Hex(bytes: ByteArray): String {
        // Spaced formatting leaves a space after every byte, so the 16-byte digest becomes 48
        // characters, for example "0A 1B ... FF ".
        return MessageDigest.getInstance("MD5")
            .apply { update(bytes) }
            .digest()
            .joinToString("", transform = HexByteFormatter(true))
    }

    /**
     * Returns true only when every package listed in [files] is already
     * installed on the device at the versionCode the patch was built for
     * (an expected version of 0 accepts any installed version).
     * If [files] is empty, or any package is missing or a different version,
     * returns false.
     */
    fun allPackagesMatch(context: Context, files: List<PatchFileInfo>?): Boolean {
        if (files.isNullOrEmpty()) return false
        val pm = context.packageManager
        
        // Group expected timestamps by package name
        val expectedVersions = mutableMapOf<String, Long>()
        // If a package appears more than once, the last file's timestamp is the one checked.
        files?.forEach { file ->
            expectedVersions[file.packageName] = file.timestamp
        }

        for ((pkg, expectedVersion) in expectedVersions) {
            try {
                // A missing package throws NameNotFoundException. That and any other failure make
                // the whole check false.
                val installedInfo = pm.getPackageInfo(pkg, PackageManager.GET_PERMISSIONS or PackageManager.GET_META_DATA) 
                    ?: throw PackageManager.NameNotFoundException(pkg)
                
                if (expectedVersion != 0L) {
                    // On API 28+ longVersionCode is compared, which includes the major version
                    // bits.
                    val installedVersion = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        installedInfo.longVersionCode
                    } else {
                        installedInfo.versionCode.toLong()
                    }
                    if (installedVersion != expectedVersion) {
                        return false // versionCode mismatch
                    }
                }
            } catch (_: Exception) {
                return false // not installed at all
            }
        }
        return true
    }
}
