package com.brilatia.components.xinstaller

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.app.event.SystemPackageEvent
import com.brilatia.aegon.app.model.AssetInfo
import com.brilatia.aegon.download.DownloadManager
import com.brilatia.aegon.download.DownloadTask
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.widgets.app_icon.AppIconView
import com.community.application.CommunityApplicationLike
import com.community.common.views.CmtyInstallRemindView
import com.tencent.trpcprotocol.projecta.vl_recall_service.vl_recall_service.nano.GetToolDisplayConfigRsp
import com.zendedex.community.R
import java.io.File
import kotlinx.coroutines.launch
import logging.Logger
import logging.LoggerFactory

/**
 * The install screen: shows the app being installed (icon, name), the install progress and then
 * the result (done / failed, open, retry actions). The XInstaller callbacks (installing, progress,
 * success, failure, timeout handlers of this package) drive its views; the request comes in as
 * [XInstallerOptions] extras.
 */
class XInstallerActivity : BaseActivity() {

    var options: XInstallerOptions? = null
    var assetInfo: AssetInfo? = null
    var downloadTask: DownloadTask? = null
    var installInfo: InstallAppInfo? = null
    var displayConfig: GetToolDisplayConfigRsp? = null

    /** The install being built / running; kept so it can be started again (silently). */
    var taskListener: XInstaller.Builder? = null
    var installTask: XInstaller? = null
    var packageReceiver: SystemPackageEvent.Receiver? = null

    var isDone = false
    var isFailed = false

    var rootView: View? = null
    var toolbar: Toolbar? = null
    var appIconView: AppIconView? = null
    var appNameView: TextView? = null
    var installingStatusView: View? = null
    var installProgressBar: ProgressBar? = null
    var installProgressText: TextView? = null
    var installStatusImage: ImageView? = null
    var installErrorIcon: ImageView? = null
    var installStatusTitle: TextView? = null
    var installStatusActionView: TextView? = null
    var installStatusDetail: View? = null
    var installStatusDone: TextView? = null
    var installOpenView: TextView? = null

    override fun getLayoutId(): Int = R.layout.activity_xinstaller

    override fun initView() {
        options = XInstallerOptions.fromIntent(intent)
        rootView = findViewById(R.id.xinstaller_root)
        toolbar = findViewById(R.id.toolbar)
        toolbar?.setNavigationOnClickListener { finish() }
        appIconView = findViewById(R.id.app_icon)
        appNameView = findViewById(R.id.app_name)
        installingStatusView = findViewById(R.id.installing_status_view)
        installProgressBar = findViewById(R.id.install_progress_bar)
        installProgressText = findViewById(R.id.install_progress_text)
        installStatusImage = findViewById(R.id.install_status_image)
        installErrorIcon = findViewById(R.id.install_error_icon)
        installStatusTitle = findViewById(R.id.install_status_title)
        installStatusActionView = findViewById(R.id.install_status_action)
        installStatusDetail = findViewById(R.id.install_status_detail)
        installStatusDone = findViewById(R.id.install_status_done)
        installOpenView = findViewById(R.id.install_open)
        if (options == null) {
            logger.info("no install options, finish")
            finish()
        } else {
            lifecycleScope.launch { installStart(File(options!!.apkPath)) }
        }
    }

    fun getInstallRemindView(): CmtyInstallRemindView = findViewById(R.id.install_remind)

    /** Whether this install merges a patch (incremental update) before installing. */
    fun isPatchInstall(): Boolean = !options?.patchInfo.isNullOrEmpty()

    /** The install has ended (isDone / isFailed set): the progress block gives way to the result. */
    fun showInstalledStatus() {
        installingStatusView?.isVisible = false
        installStatusImage?.isVisible = true
        logger.info("showInstalledStatus done[$isDone] failed[$isFailed]")
    }

    /**
     * A failure the user can resolve: an installed version with another signature blocks the
     * update (INSTALL_FAILED_UPDATE_INCOMPATIBLE), so the action offers to uninstall it.
     */
    fun showInstallAction(errorCode: Int, errorMsg: String, tags: MutableMap<String, Any?>) {
        val packageName = installInfo?.packageName?.takeIf { it.isNotEmpty() }
            ?: assetInfo?.packageName?.takeIf { it.isNotEmpty() }
            ?: return
        logger.info("showInstallAction code[$errorCode] package[$packageName]")
        installStatusActionView?.apply {
            isVisible = true
            text = getString(R.string.uninstall)
            setOnClickListener {
                startActivity(Intent(Intent.ACTION_DELETE, Uri.parse("package:$packageName")))
            }
        }
    }

    override fun onDestroy() {
        packageReceiver?.unregister()
        packageReceiver = null
        options?.sendInstallFinishBroadcast(Bundle())
        super.onDestroy()
    }

    companion object Launcher {
        @JvmField
        val logger: Logger = LoggerFactory.getLogger("XInstallerActivity")

        @JvmStatic
        fun getRecyclerView(activity: XInstallerActivity): RecyclerView = activity.findViewById(R.id.recommend_root)

        /**
         * The download task that produced the file at [apkPath], else the task of the asset's
         * package; null for a file that was not downloaded here.
         */
        @JvmStatic
        fun findDownloadTask(assetInfo: AssetInfo?, apkPath: String?): DownloadTask? {
            val manager = DownloadManager.getInstance(CommunityApplicationLike.getContext())
            if (!apkPath.isNullOrEmpty()) {
                manager.getAllTasks()?.firstOrNull { it.getDownloadFilePath() == apkPath }?.let { return it }
            }
            val packageName = assetInfo?.packageName
            return if (packageName.isNullOrEmpty()) null else manager.findTaskByPackage(packageName)
        }

        /** After the install of an auto-open package, opens the installed app. */
        @JvmStatic
        fun startResumePage(context: Context, options: XInstallerOptions, packageName: String) {
            val intent = context.packageManager.getLaunchIntentForPackage(packageName)
            if (intent == null) {
                logger.info("startResumePage: no launch intent for $packageName (" + options.installSource + ")")
                return
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
