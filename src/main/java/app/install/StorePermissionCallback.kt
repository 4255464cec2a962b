/*
 * Receives the outcome of the storage permission screen that StorePermissionInterceptor starts,
 * and either resumes or fails the paused chain. onResult reports whether the screen launched and
 * fails the task with 6024 if it did not. onData reads the grant flag and an optional tree uri,
 * puts the uri on every OBB and binds the task to continue, or fails the task with 6024 on denial.
 */
package app.install

import android.net.Uri
import java.io.Serializable
import app.install.chain.RealInterceptorChain
import app.prefs.XInstallerLogger
import com.brilatia.components.xinstaller.XApkInfo
import com.brilatia.components.xinstaller.ui.TransparentActivity
import installer.InstallAction
import installer.InstallTask

internal class StorePermissionCallback(
    val owner: StorePermissionInterceptor,
    val installTask: InstallTask,
    val installParams: XApkInfo,
    chain: RealInterceptorChain
) : TransparentActivity.ResultCallback<Array<Any>> {

    /**
     * Calling bind on this chain resumes the chain that the interceptor left without binding.
     */
    val chain: InstallAction.Chain = chain

    override fun onResult(message: String?, withData: Boolean) {
        // A true flag is treated as a successful launch and is only logged. The actual answer
        // arrives later in onData.
        if (withData) {
            XInstallerLogger.debug(owner.tag, "Start store permission activity success.")
            return
        }
        installTask.fail(
            6024,
            installTask.xApk, "Start store permission activity fail, $message"
        )
    }

    override fun onData(result: Serializable?) {
        // The expected payload has a Boolean grant flag at index 0 and an optional Uri at index 1.
        // A missing element or one of another type counts as denied or as no uri.
        val data = result as? Array<*> ?: emptyArray<Any>()
        val permissionResult = if (data.isNotEmpty()) data[0] is Boolean && data[0] as Boolean
        else false
        val uri = if (data.size > 1) data[1] as? Uri else null
        XInstallerLogger.info(
            owner.tag,
            "Store permission grant[$permissionResult] uri[$uri]"
        )
        if (!permissionResult) {
            installTask.fail(
                6024,
                installParams, "User denied storage permission"
            )
        } else {
            // A null uri is written too, which sends ObbInstallInterceptor down the plain-file
            // path.
            installParams.obbs.forEach { it.uri = uri }
            chain.bind(installTask)
        }
    }
}
