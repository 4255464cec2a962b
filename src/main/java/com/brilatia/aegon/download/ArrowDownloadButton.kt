/*
 * Download button made of a text view and an icon, with three icon URLs set by the caller. After
 * the base state update, updateButtonState decides whether a download is running, using the passed
 * task or one looked up by appId. It then chooses the downloading, open or enable URL for the
 * icon. A null URL leaves the current icon unchanged.
 */
package com.brilatia.aegon.download

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.zendedex.community.R
import app.image.ImageLoader
import app.booster.task.AppInstallChecker
import app.booster.task.InstalledAppManager

class ArrowDownloadButton(context: Context, attrs: AttributeSet?) :
    DownloadButton(context, attrs) {

    private var enableIconUrl: String? = ""
    private var disableIconUrl: String? = ""
    private var openIconUrl: String? = ""

    private var iconView: AppCompatImageView? = null

    override fun initView() {
        // The layout is inflated into this view.
        LayoutInflater.from(context).inflate(R.layout.arrow_download_button, this)
        setGravity(Gravity.CENTER)
        isClickable = true
        textView = findViewById(R.id.download_btn)
        iconView = findViewById(R.id.download_icon)
    }

    fun getDownloadOpenIconUrl(): String? {
        return openIconUrl
    }

    fun setDownloadOpenIconUrl(openIconUrl: String?) {
        this.openIconUrl = openIconUrl
    }

    fun getDownloadEnableIconUrl(): String? {
        return enableIconUrl
    }

    fun setDownloadEnableIconUrl(enableIconUrl: String?) {
        this.enableIconUrl = enableIconUrl
    }

    fun getDownloadDisableIconUrl(): String? {
        return disableIconUrl
    }

    fun setDownloadDisableIconUrl(disableIconUrl: String?) {
        this.disableIconUrl = disableIconUrl
    }

    private fun setDownloadButtonIcon(url: String) {
        iconView?.let {
            ImageLoader.loadWithOptions(
                context, url, it,
                ImageLoader.baseRequestOptions()
            )
        }
    }

    override fun updateButtonState(downloadTask: DownloadTask?, appDetailInfo: AppDetailInfoProtos.AppDetailInfo?) {
       super.updateButtonState(downloadTask, appDetailInfo)
        // Without a passed task, the manager is asked for one by the stat info's appId, or 0 when
        // that is missing; with no task found, nothing counts as downloading.
        val isDownloading = if (downloadTask == null) {
            val downloadTask =
                DownloadManager.getInstance(context).getTaskByAppId(dtStatInfo?.appId ?: 0)
            downloadTask?.isDownloading ?: false
        } else {
            downloadTask.isDownloading
        }
        if (isDownloading) {
            disableIconUrl?.let { setDownloadButtonIcon(it) }
        } else {
            // When AppInstallChecker accepts the package, the enable icon is shown and the
            // installed check below is skipped.
            val isValid = appDetailInfo != null
                    && !appDetailInfo.packageName.isNullOrEmpty()
                    && AppInstallChecker.getInstance(mContext).check(appDetailInfo.packageName)
            if (isValid) {
                enableIconUrl?.let { setDownloadButtonIcon(it) }
            } else {
                // Otherwise an installed package gets the open icon, and everything else falls
                // back to the enable icon.
                if (appDetailInfo != null && appDetailInfo.packageName
                        ?.isNotEmpty() == true
                    && InstalledAppManager.getInstance(mContext)
                        .isInstalled(appDetailInfo.packageName)
                ) {
                    openIconUrl?.let { setDownloadButtonIcon(it) }
                } else {
                    enableIconUrl?.let { setDownloadButtonIcon(it) }
                }
            }

        }
    }
}
