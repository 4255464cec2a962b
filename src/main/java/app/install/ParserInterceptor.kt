/*
 * Validates the install source and settles its final type before later steps run. Bundles declared
 * as APKS or OBB are checked by the manifest reader. Anything else is treated as a single apk
 * file: its package info is read through PackageManager, which fills in its label and version, and
 * it is placed first in the apk list. When parsing is impossible, the task's waitFor result
 * decides whether to carry on, and a false result fails the task with 6004. Afterwards the type is
 * recomputed from what the install actually contains.
 */
package app.install

import android.content.pm.PackageManager
import android.os.Build
import app.apk.XapkManifestReader
import app.install.chain.RealInterceptorChain
import app.prefs.XInstallerLogger
import com.brilatia.components.xinstaller.PatchFileInfo
import com.brilatia.components.xinstaller.XInstaller
import installer.InstallAction
import java.io.File

internal class ParserInterceptor : InstallAction {

    override val tag: String = "ParserInterceptor"

    override fun execute(nextChain: RealInterceptorChain) {
        val installTask = nextChain.installTask
        val installParams = installTask.xApk
        val type = installParams.type
        val isXApk = type == "APKS"
        val apks = installParams.apks
        if (isXApk || type == "OBB") {
            // A bundle that fails validation fails the task with 6001, and the chain ends here.
            if (!XapkManifestReader.validate(installParams)) {
                installTask.fail(
                    6001,
                    installParams, "XApk parse fail."
                )
                return
            }
        } else {
            val context = XInstaller.getApplication()
            var parseResult = false
            try {
                val path = installParams.path
                // When there is no path, or no package info can be read, the return value of
                // waitFor decides the outcome instead of an immediate failure.
                if (path.isNullOrEmpty()) {
                    parseResult =
                        installTask.waitFor(installParams, "Apk parse fail.")
                } else {
                    val packageManager = context.packageManager
                    val pkgInfo = packageManager?.getPackageArchiveInfo(
                        path,
                        PackageManager.GET_ACTIVITIES
                    )
                    if (packageManager == null || pkgInfo == null) {
                        parseResult =
                            installTask.waitFor(installParams, "Apk parse fail.")
                    } else {
                        // A null applicationInfo throws here and is caught below, which leads to
                        // waitFor like any other parse error.
                        val applicationInfo = pkgInfo.applicationInfo!!
                        val targetFileInfo =
                            PatchFileInfo(File(path), applicationInfo.packageName, "")
                        // The loaded label replaces the params' label only when it is non-empty.
                        targetFileInfo.label = applicationInfo.loadLabel(packageManager)?.toString()
                        if (!targetFileInfo.label.isNullOrEmpty()) {
                            installParams.label = targetFileInfo.label ?: installParams.label
                        }
                        // The version code goes into timestamp, using the long form from API 28
                        // (P) on.
                        targetFileInfo.timestamp = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            pkgInfo.longVersionCode
                        } else {
                            pkgInfo.versionCode.toLong()
                        }
                        // Inserting at index 0 puts the main apk ahead of any splits already
                        // listed.
                        installParams.apks.add(0, targetFileInfo)
                        parseResult = true
                    }
                }
            } catch (e: Exception) {
                // Any exception while reading the archive is logged and then handled like a
                // missing path, through waitFor.
                XInstallerLogger.warn(
                    tag,
                    "Apk icon loader exception ${e.message}"
                )
                parseResult = installTask.waitFor(installParams, "Apk parse fail.")
            }
            if (!parseResult) {
                installTask.fail(
                    6004,
                    installParams, "Apk parse fail."
                )
                return
            } else {
                // Makes sure a successful parse leaves at least one apk entry; without a path
                // there is none to add, and the parse fails.
                val path = installParams.path
                if (apks.isEmpty()) {
                    if (path.isNullOrEmpty()) {
                        installTask.fail(
                            6004,
                            installParams, "Apk parse fail."
                        )
                        return
                    }
                    // The params' package name is used here because on this path no archive info
                    // may have been read.
                    val targetFileInfo = PatchFileInfo(
                        File(path), installParams.packageName, ""
                    )
                    apks.add(0, targetFileInfo)
                }
            }
        }
        val obbs = installParams.obbs
        // The type follows the contents, and OBBs take priority. One apk plus an obb is OBB, two
        // apks with no obb are APKS, and anything else is APK.
        installParams.type = when {
            obbs.size > 0 -> {
                "OBB"
            }
            apks.size > 1 -> {
                "APKS"
            }
            else -> {
                "APK"
            }
        }
        nextChain.bind(installTask)
    }
}
