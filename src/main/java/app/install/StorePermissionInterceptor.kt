/*
 * Before any OBBs are written, makes sure the app can write to a directory that covers all their
 * install paths. The distinct install paths are reduced to their shared leading segments, or to
 * Android/obb when that appears in the result, and write access there is checked on API 23 and up.
 * Without access, the interceptor opens the permission activity and returns without binding;
 * StorePermissionCallback later resumes or fails the chain. Tasks with no OBBs, or with access
 * already, go straight on.
 */
package app.install

import android.os.Build
import app.install.chain.RealInterceptorChain
import app.prefs.FileUtils2
import app.prefs.XInstallerLogger
import com.brilatia.components.xinstaller.ForegroundActivityTracker
import com.brilatia.components.xinstaller.XInstaller
import com.brilatia.components.xinstaller.permission.StorePermissionActivity
import installer.InstallAction

internal class StorePermissionInterceptor : InstallAction {

    override val tag: String = "StorePermissionInterceptor"

    override fun execute(nextChain: RealInterceptorChain) {
        val installTask = nextChain.installTask
        val installParams = installTask.xApk
        if (installParams.obbs.isEmpty()) {
            nextChain.bind(installTask)
        } else {
            // A LinkedHashSet drops duplicate paths, so a single shared path needs no prefix
            // search.
            val installPathDoms = LinkedHashSet<String>()
            installParams.obbs.forEach {
                installPathDoms += it.installPath
            }
            var installPath = ""
            if (installPathDoms.isNotEmpty()) {
                if (installPathDoms.size == 1) {
                    installPath = installPathDoms.first()
                } else {
                    val paths = ArrayList<List<String>>()
                    // The shortest path limits how many segments can be compared.
                    var minDepth = Int.MAX_VALUE
                    installPathDoms.forEach {
                        ArrayList<String>().run {
                            paths.add(FileUtils2.splitPathSegments(it, this))
                            if (this.size < minDepth) {
                                minDepth = this.size
                            }
                        }
                    }
                    val temp = ArrayList<String>()

                    // Collect the segments shared by all paths, stopping at the first difference.
                    outer@ for (i in 0 until minDepth) {
                        // At index i, path takes the first path's segment, and every other path
                        // must match it.
                        var path = ""
                        for (path2 in paths) {
                            if (path.isNotEmpty()) {
                                if (path == path2[i]) {
                                    continue
                                } else {
                                    break@outer
                                }
                            } else {
                                path = path2[i]
                            }
                        }
                        // Example: Android/obb/com.x/main.obb and Android/obb/com.x/patch.obb
                        // differ at index 3, which gives Android/obb/com.x. A difference in the
                        // first segment leaves temp empty.
                        temp.add(path)
                    }
                    installPath = FileUtils2.joinPathSegments(temp)
                }
            }
            // Any result that contains Android/obb is widened to that folder, so Android/obb/com.x
            // becomes Android/obb.
            if (installPath.contains("Android/obb")) {
                installPath = "Android/obb"
            }
            XInstallerLogger.info(tag, "request: $installPath")
            // Below API 23 the access check is skipped, and the task continues.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val hasPermission = FileUtils2.canWriteDir(installPath)
                if (!hasPermission) {
                    // The permission activity is only started while the app has an activity in the
                    // foreground. Otherwise the task is marked cancelled and the chain ends here.
                    if (!ForegroundActivityTracker.hasActivities()) {
                        XInstallerLogger.info(tag,
                            "Start permission activity fail, App not in Foreground.")
                        installTask.setCancelled(true)
                        return
                    }
                    StorePermissionActivity.start(
                        XInstaller.getApplication(), installPath,
                        StorePermissionCallback(this, installTask, installTask.xApk, nextChain)
                    )
                    // Returning without bind leaves the chain paused until the callback binds or
                    // fails the task.
                    return
                }
            }
            XInstallerLogger.info(tag,
                "already have store permission with $installPath.")
            nextChain.bind(installTask)
        }
    }
}
