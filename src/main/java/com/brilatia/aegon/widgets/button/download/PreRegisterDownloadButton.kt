/*
 * A download button for an app detail screen that covers both pre-registration and the normal
 * download, install and open flow. bindAppDetail works out a label and ClickState in a fixed
 * priority order. It stores the resulting DownloadButtonInfo as the click handler's state. Every
 * later path reads that stored state: onDownloadTask, onPackageChanged, refreshView,
 * refreshFromClickParams and the cache receiver, which is handed over on attach and detach. Until
 * bindAppDetail has run with non-null detail, these paths return without doing anything.
 * updateButtonState turns a DownloadTask's status into a label, progress bar visibility and click
 * state.
 */
package com.brilatia.aegon.widgets.button.download

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.globals.AppBootstrap
import app.globals.DownloadTaskDigest
import app.booster.task.AppInstallChecker
import app.booster.task.InstalledAppManager
import app.ui.download.PreRegisterCacheListener
import com.brilatia.aegon.download.DownloadManager
import com.brilatia.aegon.download.DownloadTask
import com.brilatia.aegon.person.event.PreRegisterCacheUpdateReceiver
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.statistics.datong.element.DTStatInfo
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import com.google.android.gms.internal.measurement.ThemeAndBroadcastUtils
import app.ui.download.BaseDownloadView
import app.ui.download.ClickState
import app.ui.download.DefaultPreRegisterClickHandler
import app.file.utils.FileSystemUtils
import app.report.DownloadStatReporter
import params.SearchParams

open class PreRegisterDownloadButton : BaseDownloadView {
    /**
     * Inflates layoutResId into this view and binds the four lateinit views. If no LayoutInflater
     * is returned, they stay uninitialized, and any later access throws.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        (mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater)?.let { inflater ->
            inflater.inflate(layoutResId, this, true)
            preGroupFl = findViewById(R.id.pre_group_fl)
            preRegisterRtv = findViewById(R.id.pre_register_rtv)
            preRegisterPb = findViewById(R.id.pre_register_pb)
            preRegisteredTv = findViewById(R.id.pre_registered_tv)
            // This is the placeholder label shown before the first bindAppDetail call.
            preRegisterRtv.text = mContext.getString(R.string.pre_registered_bt)
        }
    }

    /**
     * This is read inside the constructor. Subclasses should override it with a getter that
     * returns a constant and reads no subclass state, because subclass initialization has not run
     * yet.
     */
    open val layoutResId: Int
        get() = R.layout.pre_download_button

    lateinit var preGroupFl: FrameLayout
    lateinit var preRegisterRtv: Button
    lateinit var preRegisterPb: ProgressBar
    lateinit var preRegisteredTv: TextView

    /**
     * updatePreRegisterCount skips the text update while this is null, but it still changes the
     * model.
     */
    var preRegisterCountTv: TextView? = null

    /**
     * The button is shown at 60% opacity once the user has pre-registered.
     */
    private fun setAlpha(isPreRegister: Boolean) {
        preRegisterRtv.alpha = if (isPreRegister) 0.6f else 1f
    }

    /** A pre-register cache update re-binds the current state (PreRegisterCacheListener). */
    private val preRegisterDataReceiver by lazy {
        PreRegisterCacheUpdateReceiver.Receiver(mContext, PreRegisterCacheListener(this))
    }

    /**
     * Its state field holds the current DownloadButtonInfo, and every refresh and callback in this
     * class reads from it.
     */
    private val onDownloadBtClickListener by lazy {
        DefaultPreRegisterClickHandler(mContext, this)
    }

    /**
     * Only a task whose versionId matches the bound app changes the button. The new builder is
     * given the stored state as its info, so updateButtonState writes the click state and task
     * onto that state.
     */
    final override fun onDownloadTask(downloadTask: DownloadTask) {
        super.onDownloadTask(downloadTask)
        val state = onDownloadBtClickListener.state ?: return
        val detailInfo = state.detailInfo ?: return
        if (detailInfo.versionId == downloadTask.simpleDisplayInfo.versionId) {
            DownloadButtonInfo.Builder().let {
                it.info = state
                updateButtonState(it, downloadTask)
            }
        }
    }

    /**
     * Nothing happens unless a download task exists for the bound versionId and the changed
     * package is the bound one. versionCode!! throws if the detail has no versionCode.
     */
    final override fun onPackageChanged(packageName: String, completed: Boolean) {
        super.onPackageChanged(packageName, completed)
        val state = onDownloadBtClickListener.state ?: return
        val detailInfo = state.detailInfo ?: return
        val packName = detailInfo.packageName
        val versionCode = detailInfo.versionCode
        val versionId = detailInfo.versionId
        DownloadManager.getInstance(mContext).getTask(versionId) ?: return
        if (packageName != packName) return
        val isVersionInstalled = InstalledAppManager.getInstance(mContext).isInstalledWithVersion(versionCode!!.toLong(), packName)
        DownloadButtonInfo().clickState = ClickState.DEFAULT
        var newClickState = ""
        var clickState = ClickState.DEFAULT
        // The label reads Open only when the change completed and this exact versionCode is
        // installed. For example, a completed change that left an older version installed shows
        // Install.
        if (completed && isVersionInstalled) {
            newClickState = mContext.getString(R.string.open)
            clickState = ClickState.OPEN
        } else {
            newClickState = mContext.getString(R.string.install)
            clickState = ClickState.NORMAL_DOWNLOAD
        }
        preRegisterRtv.text = newClickState
        state.clickState = clickState
    }

    /**
     * Rebinds from the stored detail and callback, so it does nothing before the first bind.
     */
    final override fun refreshView() {
        val state = onDownloadBtClickListener.state ?: return
        val detailInfo = state.detailInfo ?: return
        bindAppDetail(detailInfo, state.callback)
    }

    final override fun onAttached() {
        // The lazy receiver is built on first attach. That same instance is passed again on
        // detach.
        val receiver = preRegisterDataReceiver
        ThemeAndBroadcastUtils.d(receiver.context, receiver, PreRegisterCacheUpdateReceiver.updateAction.value, PreRegisterCacheUpdateReceiver.clearAction.value)
    }

    final override fun onDetached() {
        val receiver = preRegisterDataReceiver
        ThemeAndBroadcastUtils.g(receiver.context, receiver)
    }

    /**
     * While the task is downloading, the progress bar replaces the button. If there is no digest,
     * the installed-version check runs against an empty package name and version 0.
     */
    fun updateButtonState(builder: DownloadButtonInfo.Builder, downloadTask: DownloadTask) {
        var btName = ""
        val isDownloading = downloadTask.isDownloading()
        preRegisterRtv.visibility = if (isDownloading) View.GONE else View.VISIBLE
        preRegisterPb.visibility = if (isDownloading) View.VISIBLE else View.GONE
        val digest = DownloadTaskDigest.getAppDigest(downloadTask)
        val packageName = digest?.packageName ?: ""
        val versionCode = digest?.versionCode ?: 0
        val isVersionInstalled = InstalledAppManager.getInstance(mContext).isInstalledWithVersion(versionCode.toLong(), packageName)
        var clickState = ClickState.DEFAULT
        when {
            downloadTask.isPreparing() || downloadTask.isWaiting() -> {
                btName = mContext.getString(R.string.waiting)
                clickState = ClickState.STOP
            }

            // btName stays empty here because the button is hidden. For example, 30 of 120 bytes
            // gives 0.25 × 100 = 25. An unknown total (0) or a size above the total shows 0.
            downloadTask.isDownloading() -> {
                preRegisterPb.max = 100
                val downloadSize = downloadTask.getDownloadSize()
                val totalSize = downloadTask.getTotalSize()
                preRegisterPb.progress = if (totalSize > 0 && downloadSize <= totalSize) {
                    (downloadSize * 1.0f / totalSize * 100).toInt()
                } else {
                    0
                }
                clickState = ClickState.STOP
            }

            // A missing file still counts as finished when the exact version is installed. The
            // order is: installed means Open; otherwise, a file on disk means Install. Otherwise
            // it is a fresh download, labelled Update if any version of the package is installed
            // and Install if none is.
            downloadTask.isSuccess() || (downloadTask.isMissing() && isVersionInstalled) -> {
                btName = if (isVersionInstalled) {
                    clickState = ClickState.OPEN
                    mContext.getString(R.string.open)
                } else {
                    if (FileSystemUtils.isPathExists(downloadTask.getDownloadFilePath())) {
                        clickState = ClickState.INSTALL
                        mContext.getString(R.string.install)
                    } else {
                        clickState = ClickState.NORMAL_DOWNLOAD
                        if (AppInstallChecker.getInstance(mContext).isInstalled(packageName)) {
                            mContext.getString(R.string.update)
                        } else {
                            mContext.getString(R.string.install)
                        }
                    }
                }
            }

            // Canceled and aborted tasks both offer to continue through RESUME.
            downloadTask.isCanceled() || downloadTask.isAborted() -> {
                btName = mContext.getString(R.string.continue_)
                clickState = ClickState.RESUME
            }

            downloadTask.isFailed() -> {
                btName = mContext.getString(R.string.restart)
                clickState = ClickState.NORMAL_DOWNLOAD
            }

            else -> {
                btName = mContext.getString(R.string.default_download_text)
                clickState = ClickState.DEFAULT
            }
        }
        preRegisterRtv.text = btName
        // The task is attached to the builder's info so the click handler acts on this task.
        builder.setClickState(clickState)
        val buttonInfo = builder.info
        buttonInfo.task = downloadTask
    }

    /**
     * A null detail returns before anything changes. Otherwise the builder starts from scratch,
     * and its info becomes the handler's state at the end.
     */
    open fun bindAppDetail(appDetailInfo: AppDetailInfoProtos.AppDetailInfo?, callback: SearchParams?) {
        appDetailInfo ?: return
        setRefreshViewUi(false)
        val builder = DownloadButtonInfo.Builder()
        val buttonInfo = builder.info
        buttonInfo.detailInfo = appDetailInfo
        buttonInfo.callback = callback

        // Stat info exists only when a callback is given. openInstallParams starts at "5", and the
        // pre-register branch below sets it to "6" for a user who has already registered.
        callback?.let {
            val dtStatInfo = DTStatInfo(callback)
            dtStatInfo.isApks = if (appDetailInfo.isAPKs) "1" else "0"
            dtStatInfo.openInstallParams = "5"
            builder.info.statInfo = dtStatInfo
        }

        val isInit = AppBootstrap.initState
        val downloadTask = DownloadManager.getInstance(CommunityApplicationLike.getContext()).getTask(appDetailInfo.versionId)
        val isAppInstalled = AppInstallChecker.getInstance(CommunityApplicationLike.getContext()).isInstalled(appDetailInfo.packageName)
        val statInfo = builder.info.statInfo

        // These are reset on every bind so that branches which don't set visibility, size or alpha
        // inherit nothing from the previous bind.
        preRegisterRtv.visibility = View.VISIBLE
        preRegisterPb.visibility = View.GONE
        preRegisteredTv.visibility = View.GONE
        preRegisterRtv.textSize = 12f
        setAlpha(false)
        // The checks run in priority order: exact version installed, off-download, existing task,
        // any version installed, downloaded APK, version or missing release date, and finally
        // pre-registration. The first match wins.
        if (InstalledAppManager.getInstance(CommunityApplicationLike.getContext()).isInstalledWithVersion(appDetailInfo.versionCode.toLong(), appDetailInfo.packageName)) {
            preRegisterRtv.text = mContext.getString(R.string.open)
            builder.setClickState(ClickState.OPEN)
        } else if (appDetailInfo.isOffDownload) {
            preRegisterRtv.text = appDetailInfo.offDownloadContent
            builder.setClickState(ClickState.DEFAULT)
        } else if (downloadTask != null) {
            updateButtonState(builder, downloadTask)
        } else if (isAppInstalled) {
            preRegisterRtv.text = mContext.getString(R.string.update)
            builder.setClickState(ClickState.AppUpdate)
        } else if (DownloadTaskDigest.hasDownloadedApk(appDetailInfo)) {
            preRegisterRtv.text = mContext.getString(R.string.install)
            builder.setClickState(ClickState.NORMAL_DOWNLOAD)
        } else if (appDetailInfo.hasVersion || appDetailInfo.preRegisterInfo == null || appDetailInfo.preRegisterInfo.releaseDate == null) {
            if (appDetailInfo.hasVersion) {
                preRegisterRtv.text = mContext.getString(R.string.default_download_text)
                builder.setClickState(ClickState.DEFAULT)
            } else {
                preRegisterRtv.text = mContext.getString(R.string.app_details_request_update_title)
                builder.setClickState(ClickState.ReqUpdate)
            }
        } else {
            // The pre-register label uses smaller 10sp text without all caps, and it is dimmed
            // when the user has already registered.
            val text = if (appDetailInfo.isPreRegister) {
                statInfo?.openInstallParams = "6"
                mContext.getString(R.string.pre_registered_bt)
            } else {
                statInfo?.openInstallParams = "5"
                mContext.getString(R.string.pre_register_now_bt)
            }
            setAlpha(appDetailInfo.isPreRegister)
            builder.setClickState(ClickState.PreRegister)
            preRegisterRtv.textSize = 10f
            preRegisterRtv.text = text
            preRegisterRtv.isAllCaps = false
        }

        DownloadTaskDigest.hasDownloadedApk(appDetailInfo)
        // The state is stored before the listener is set, so a click and any later refresh see
        // this bind's info.
        onDownloadBtClickListener.state = builder.info
        preRegisterRtv.setOnClickListener(onDownloadBtClickListener)
        // The element is reported against the handler's button, using the stat info that was just
        // stored.
        DatongTracker.reportElement(
            onDownloadBtClickListener.button,
            "open_install_button",
            DownloadStatReporter.buildAppDetailStats(appDetailInfo, onDownloadBtClickListener.state?.statInfo),
            false
        )
    }

    /**
     * This is the public counterpart of refreshView: it rebinds from stored state and does nothing
     * before the first bind.
     */
    fun refreshFromClickParams() {
        val state = onDownloadBtClickListener.state ?: return
        val detailInfo = state.detailInfo ?: return
        bindAppDetail(detailInfo, state.callback)
    }

    /**
     * Changes the count in the detail model itself by one up or down; for example, 41 becomes 42
     * on a new registration. preRegisterInfo must be non-null. The label text is updated only when
     * preRegisterCountTv is set.
     */
    fun updatePreRegisterCount(appDetailInfo: AppDetailInfoProtos.AppDetailInfo, isPreRegisterUpdate: Boolean) {
        val count = if (isPreRegisterUpdate) {
            appDetailInfo.preRegisterInfo.preRegisterCount + 1
        } else {
            appDetailInfo.preRegisterInfo.preRegisterCount - 1
        }
        appDetailInfo.preRegisterInfo.preRegisterCount = count
        val formatCount = com.google.firebase.b_2.g(count.toString(), true)
        preRegisterCountTv?.let {
            val text = mContext.getString(R.string.pre_register_person_num_tv)
            it.text = String.format(text, formatCount)
        }
    }

    /**
     * Toggles the pre-registered look and stat parameter without rebinding. The stored click state
     * and the click listener stay as they are.
     */
    fun setPreRegisteredState(isPreRegister: Boolean) {
        val statInfo = onDownloadBtClickListener.state?.statInfo
        val text = if (isPreRegister) {
            statInfo?.openInstallParams = "6"
            mContext.getString(R.string.pre_registered_bt)
        } else {
            statInfo?.openInstallParams = "5"
            mContext.getString(R.string.pre_register_now_bt)
        }
        setAlpha(isPreRegister)
        preRegisterRtv.visibility = View.VISIBLE
        preRegisterPb.visibility = View.GONE
        preRegisteredTv.visibility = View.GONE
        preRegisterRtv.text = text
        preRegisterRtv.textSize = 10f
    }

    companion object {
        const val ZERO = 0
    }
}
