package com.community.common.views.downloadbutton

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.brilatia.aegon.app.assetmanager.AssetFileManager
import com.brilatia.aegon.app.model.AppDigest
import com.brilatia.aegon.app.model.Asset
import com.brilatia.aegon.app.model.SimpleDisplayInfo
import com.brilatia.aegon.app.event.DownloadEvent
import com.brilatia.aegon.app.event.PackageEvent
import com.brilatia.aegon.download.DownloadButton
import com.brilatia.aegon.download.DownloadManager
import com.brilatia.aegon.download.DownloadTask
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.statistics.datong.element.DTStatInfo
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.zendedex.community.R
import app.download.DownloadButtonStyle
import app.download.DownloadState
import java.util.Locale
import java.util.concurrent.Executors
import java.util.logging.Logger
import ui.ViewUtils

/**
 * The community download button: one state (download status plus pressed/disabled style) worked out
 * from the app's download task and install state, drawn as a per-state background, a progress
 * drawable clipped to the download percent and a centred label (or a custom view bound to the
 * state). A click does what the state offers: download, pause, continue, install, open or
 * pre-register. Subclasses set the drawable and colour maps and may override the text and actions.
 */
open class CommunityDownloadButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** Marks listeners of the button (no callbacks of their own). */
    interface ButtonListener

    /** Click callbacks handed along with the button (the game-boost dialog's confirm). */
    interface ClickListener {
        fun onConfirm()
    }

    /** The task the state was worked out from. */
    class TaskInfo {
        var task: DownloadTask? = null
    }

    /** The state as seen by state listeners: download state and button style. */
    open class StateInfo(
        open val state: DownloadState,
        open val style: DownloadButtonStyle
    )

    class State(
        var downloadStatus: DownloadState = DownloadState.Default,
        var uiStatus: DownloadButtonStyle = DownloadButtonStyle.Normal,
        val taskInfo: TaskInfo = TaskInfo()
    ) : StateInfo(downloadStatus, uiStatus) {
        val downloadState: DownloadState
            get() = downloadStatus
        override val state: DownloadState
            get() = downloadStatus
        override val style: DownloadButtonStyle
            get() = uiStatus

        fun copy(): State = State(downloadStatus, uiStatus, TaskInfo().also { it.task = taskInfo.task })

        fun update(status: DownloadState) {
            downloadStatus = status
        }

        override fun equals(other: Any?): Boolean =
            other is State && other.downloadStatus == downloadStatus && other.uiStatus == uiStatus &&
                other.taskInfo.task === taskInfo.task

        override fun hashCode(): Int = downloadStatus.hashCode() * 31 + uiStatus.hashCode()

        companion object {
            @JvmStatic
            fun copy(state: State): State = state.copy()
        }
    }

    /**
     * Tells every button of a package that its pre-registration changed (a local broadcast with the
     * package name and the new flag).
     */
    class PreRegisterStatusChangedReceiver(private val button: CommunityDownloadButton) : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val packageName = intent?.getStringExtra(EXTRA_PACKAGE_NAME) ?: return
            val detail = button.appDetail ?: return
            if (packageName != detail.packageName) return
            detail.isPreRegister = intent.getBooleanExtra(EXTRA_PRE_REGISTERED, false)
            button.refreshState(null, false)
        }

        object Broadcaster {
            @JvmStatic
            fun send(context: Context?, packageName: String?, preRegistered: Boolean) {
                if (context == null || packageName == null) return
                val intent = Intent(ACTION_PRE_REGISTER_CHANGED)
                    .putExtra(EXTRA_PACKAGE_NAME, packageName)
                    .putExtra(EXTRA_PRE_REGISTERED, preRegistered)
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            }
        }

        companion object {
            const val ACTION_PRE_REGISTER_CHANGED = "com.community.download_button.PRE_REGISTER_CHANGED"
            const val EXTRA_PACKAGE_NAME = "package_name"
            const val EXTRA_PRE_REGISTERED = "pre_registered"
        }
    }

    val state = State()

    /** The app the button shows; its package decides which tasks and package events match. */
    var appDetail: AppDetailInfoProtos.AppDetailInfo? = null

    @JvmField
    var dtStatInfo: DTStatInfo = DTStatInfo()

    /** Whether a download started here is an ad's, and the ad type (carried to the install). */
    var downloadFlag: Boolean = false
    var downloadSource: Int = 0

    @JvmField
    var backgroundDrawables: DownloadButtonStateMap<Drawable>? = null

    @JvmField
    var progressDrawables: DownloadButtonStateMap<Drawable>? = null

    @JvmField
    var textColor: DownloadButtonStateMap<Int>? = null

    /**
     * The look of a button whose caller sets no maps, as the discover cards set theirs: the primary
     * background with white text (the pressed one darker), and the light backgrounds with the theme
     * colour while the app waits, downloads or is paused, and to open it.
     */
    private val defaultBackgrounds by lazy {
        val light = ViewUtils.getThemeDrawable(R.drawable.community_download_button_downloading_normal_background, this)
        DownloadButtonStateMap(mapOf(
            DownloadState.Default to mapOf(
                DownloadButtonStyle.Normal to ViewUtils.getThemeDrawable(R.drawable.communit_primary_download_button_normal_background, this),
                DownloadButtonStyle.Pressed to ViewUtils.getThemeDrawable(R.drawable.community_download_button_pressed_background, this)
            ),
            DownloadState.Loading to mapOf(DownloadButtonStyle.Normal to light),
            DownloadState.Downloading to mapOf(DownloadButtonStyle.Normal to light),
            DownloadState.Paused to mapOf(DownloadButtonStyle.Normal to light),
            DownloadState.Open to mapOf(DownloadButtonStyle.Normal to ViewUtils.getThemeDrawable(R.drawable.community_download_button_open_background, this))
        ))
    }

    private val defaultTextColors by lazy {
        val theme = mapOf(DownloadButtonStyle.Normal to resources.getColor(R.color.theme_new_color))
        DownloadButtonStateMap(mapOf(
            DownloadState.Default to mapOf(DownloadButtonStyle.Normal to android.graphics.Color.WHITE),
            DownloadState.Loading to theme, DownloadState.Downloading to theme, DownloadState.Paused to theme, DownloadState.Open to theme
        ))
    }

    /** Look the task up by package name when binding without one. */
    @JvmField
    var findDownloadTaskByPackageName: Boolean = false

    /** Label size in px; the label shrinks down to minTextSize (when set) to fit the width. */
    var textSize: Float = resources.getDimension(R.dimen.aegon_sp_12)
        set(value) {
            field = value
            invalidate()
        }

    var minTextSize: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    var textBold: Boolean = false
        set(value) {
            field = value
            textPaint.typeface = if (value) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            invalidate()
        }

    val attachedPackageName: String?
        get() = appDetail?.packageName ?: state.taskInfo.task?.packageName

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val stateChangeListeners = ArrayList<ButtonStateCallback>()
    /** States shown by a custom view; a registered state without a bound view shows the label. */
    private val customViews = LinkedHashMap<DownloadState, View?>()
    private var shownCustomView: View? = null
    private val downloadReceiver = DownloadEvent.Receiver(context, DownloadStateListener(this))
    private val packageReceiver = PackageEvent.Receiver(context, PackageChangeListener(this))
    private val preRegisterReceiver = PreRegisterStatusChangedReceiver(this)

    /** False while the View constructor runs (it already calls drawableStateChanged). */
    private var ready = false

    init {
        setWillNotDraw(false)
        isClickable = true
        setOnClickListener { performAction() }
        ready = true
    }

    fun setDtStatInfo(info: DTStatInfo?) {
        dtStatInfo = info ?: DTStatInfo()
    }

    fun getDtStatInfo(): DTStatInfo = dtStatInfo

    fun setBackgroundDrawables(map: DownloadButtonStateMap<Drawable>?) {
        backgroundDrawables = map
        invalidate()
    }

    fun setProgressDrawables(map: DownloadButtonStateMap<Drawable>?) {
        progressDrawables = map
        invalidate()
    }

    fun setTextColor(map: DownloadButtonStateMap<Int>?) {
        textColor = map
        invalidate()
    }

    fun setFindDownloadTaskByPackageName(find: Boolean) {
        findDownloadTaskByPackageName = find
    }

    fun setElementReuseIdentifier(identifier: String) {
        DatongTracker.setElementReuseIdentifier(this, identifier)
    }

    fun addStateChangeListener(listener: ButtonStateCallback) {
        if (!stateChangeListeners.contains(listener)) stateChangeListeners.add(listener)
    }

    fun registerState(state: DownloadState) {
        if (!customViews.containsKey(state)) customViews[state] = null
    }

    /** Shows the view instead of the label while the button is in a registered state. */
    fun bindStateLayout(state: DownloadState, view: View) {
        if (!customViews.containsKey(state)) return
        customViews[state] = view
        updateViewState(null)
    }

    fun setCustomView(state: DownloadState, view: View) {
        registerState(state)
        bindStateLayout(state, view)
    }

    fun removeCustomView(state: DownloadState) {
        customViews.remove(state)
        updateViewState(null)
    }

    // ---- binding ---------------------------------------------------------------------------

    fun bind(task: DownloadTask?, appDetail: AppDetailInfoProtos.AppDetailInfo?) = bindDownloadTask(task, appDetail)

    /** Binds the app (when given) and its task (looked up by package when null) and shows the state. */
    open fun bindDownloadTask(task: DownloadTask?, appDetail: AppDetailInfoProtos.AppDetailInfo?) {
        val oldState = state.copy()
        if (appDetail != null) this.appDetail = appDetail
        var bound = task
        val packageName = attachedPackageName
        if (bound == null && packageName != null) {
            val manager = DownloadManager.getInstance(context)
            bound = if (findDownloadTaskByPackageName) manager.findTaskByPackageName(packageName)
            else manager.getTaskByPackageName(packageName)
        }
        state.taskInfo.task = bound
        refreshState(oldState, false)
    }

    /**
     * Works the download status out again from the bound task and the install state. With
     * [runInBackground] the task is first looked up again by package.
     */
    open fun refreshState(oldState: State?, runInBackground: Boolean) {
        val before = oldState ?: state.copy()
        if (runInBackground) {
            val packageName = attachedPackageName
            if (packageName != null) {
                state.taskInfo.task = DownloadManager.getInstance(context).getTaskByPackageName(packageName)
            }
        }
        state.downloadStatus = computeStatus()
        updateViewState(before)
    }

    private fun computeStatus(): DownloadState {
        val task = state.taskInfo.task
        val detail = appDetail
        if (task != null) {
            when {
                task.isDownloading -> return DownloadState.Downloading
                task.isActive -> return DownloadState.Loading
                task.isCanceled || task.isAborted || task.isFailed -> return DownloadState.Paused
                task.isSuccess && !isInstalled(task.packageName, detail?.versionCode ?: 0) ->
                    return DownloadState.Install
            }
        }
        val packageName = attachedPackageName ?: return DownloadState.Default
        if (isInstalled(packageName, 0)) {
            val newer = detail != null && detail.versionCode > installedVersion(packageName)
            return if (newer && canRequestUpdate()) DownloadState.Download else DownloadState.Open
        }
        if (detail != null && detail.asset == null) {
            return if (detail.isPreRegister) DownloadState.PreRegistered else DownloadState.PreRegister
        }
        return DownloadState.Download
    }

    /** Applies the style of the view state and redraws; tells the listeners when the state changed. */
    open fun updateViewState(oldState: State?) {
        state.uiStatus = when {
            !isEnabled -> DownloadButtonStyle.Disabled
            isPressed -> DownloadButtonStyle.Pressed
            else -> DownloadButtonStyle.Normal
        }
        val custom = customViews[state.downloadStatus]
        if (custom !== shownCustomView) {
            shownCustomView?.let { removeView(it) }
            if (custom != null) {
                (custom.parent as? ViewGroup)?.removeView(custom)
                addView(custom, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            }
            shownCustomView = custom
        }
        contentDescription = getText()
        invalidate()
        if (oldState == null || oldState != state) {
            for (listener in ArrayList(stateChangeListeners)) listener.onStateChanged(state)
        }
    }

    /** The label of the current state. */
    open fun getText(): String {
        val res = context.resources
        return when (state.downloadStatus) {
            DownloadState.Downloading -> String.format(
                Locale.getDefault(), "%d%%", (state.taskInfo.task?.downloadPercent ?: 0f).toInt()
            )
            DownloadState.Loading -> res.getString(
                if (state.taskInfo.task?.isPreparing == true) R.string.preparing else R.string.waiting
            )
            DownloadState.Paused -> res.getString(
                if (state.taskInfo.task?.isFailed == true) R.string.restart else R.string.continue_
            )
            DownloadState.Install -> res.getString(R.string.install)
            DownloadState.Open -> res.getString(R.string.open)
            DownloadState.PreRegister -> res.getString(R.string.pre_register_now_bt)
            DownloadState.PreRegistered -> res.getString(R.string.pre_registered_bt)
            else -> {
                val packageName = attachedPackageName
                if (packageName != null && isInstalled(packageName, 0)) res.getString(R.string.update)
                else res.getString(R.string.download)
            }
        }
    }

    /** Whether an installed app with a newer version offers the update (else it offers to open). */
    open fun canRequestUpdate(): Boolean = false

    // ---- actions ---------------------------------------------------------------------------

    /** Does what the current state offers, then shows the new state. */
    open fun performAction() {
        val task = state.taskInfo.task
        val detail = appDetail
        val manager = DownloadManager.getInstance(context)
        when (state.downloadStatus) {
            DownloadState.Downloading, DownloadState.Loading -> task?.let { manager.pauseDownload(it.asset) }
            DownloadState.Paused -> if (task != null) {
                if (task.isFailed) DownloadManager.restartTask(context, task, true)
                else DownloadManager.startDownload(context, task, true)
                runOnBackground(context, this, task, detail)
            }
            DownloadState.Install -> if (task?.downloadFilePath != null) {
                AssetFileManager.installApk(
                    context, task.downloadFilePath, task.packageName, "CommunityDownloadButton", detail?.isAPKs == true
                )
            }
            DownloadState.Open -> openApp()
            DownloadState.PreRegister, DownloadState.PreRegistered -> preRegister(true)
            else -> if (detail != null) startDownload(detail)
        }
        refreshState(null, false)
    }

    private fun startDownload(detail: AppDetailInfoProtos.AppDetailInfo) {
        val assetInfo = detail.asset ?: return
        requestPreapproval(context, detail)
        val asset = Asset.fromAssetInfo(assetInfo)
        val builder = DownloadTask.Builder(asset)
        builder.simpleDisplayInfo = SimpleDisplayInfo.fromAppDetailInfo(detail)
        builder.statInfo = dtStatInfo
        builder.userData = AppDigest.create(
            detail.packageName, detail.sign?.let { listOf(*it) }, detail.versionCode, detail.versionId
        ).toJson()
        val started = DownloadManager.startDownload(context, builder.build(), true)
        LOG.info("start download ${detail.packageName}: $started")
        runOnBackground(context, this, DownloadManager.getInstance(context).getTask(asset), detail)
    }

    /** Opens the installed app. */
    open fun openApp() {
        val packageName = attachedPackageName ?: return
        val launch = context.packageManager.getLaunchIntentForPackage(packageName) ?: return
        if (context !is android.app.Activity) launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(launch)
    }

    /** Asks to (un)register the app before its release; the base only reports the click. */
    open fun preRegister(checkAnimation: Boolean) {
        LOG.info("pre-register ${attachedPackageName}, animation: $checkAnimation")
        DatongTracker.reportClick(this, dtStatInfo)
    }

    /** Asks the installer for approval of the coming install; the base only logs the request. */
    open fun requestPreapproval(context: Context, appDetail: AppDetailInfoProtos.AppDetailInfo) {
        LOG.info("preapproval requested for ${appDetail.packageName}")
    }

    /**
     * After a download starts: gives the task the button's stat info off the main thread, then
     * shows the task's state.
     */
    open fun runOnBackground(
        context: Context,
        view: View?,
        task: DownloadTask?,
        appDetail: AppDetailInfoProtos.AppDetailInfo?
    ) {
        val info = dtStatInfo
        backgroundExecutor.execute {
            task?.statInfo = info
            post {
                if (task != null) state.taskInfo.task = task
                refreshState(null, task == null)
            }
        }
    }

    // ---- drawing ---------------------------------------------------------------------------

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        if (!ready) return
        val style = when {
            !isEnabled -> DownloadButtonStyle.Disabled
            isPressed -> DownloadButtonStyle.Pressed
            else -> DownloadButtonStyle.Normal
        }
        if (style != state.uiStatus) updateViewState(state.copy())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = width
        val h = height
        (backgroundDrawables ?: defaultBackgrounds)[state]?.let {
            it.setBounds(0, 0, w, h)
            it.draw(canvas)
        }
        val status = state.downloadStatus
        if (status == DownloadState.Downloading || status == DownloadState.Paused) {
            val percent = (state.taskInfo.task?.downloadPercent ?: 0f).coerceIn(0f, 100f)
            progressDrawables?.get(state)?.let {
                it.setBounds(0, 0, w, h)
                val save = canvas.save()
                canvas.clipRect(0f, 0f, w * percent / 100f, h.toFloat())
                it.draw(canvas)
                canvas.restoreToCount(save)
            }
        }
        if (shownCustomView != null) return
        val text = getText()
        textPaint.color = (textColor ?: defaultTextColors)[state] ?: android.graphics.Color.WHITE
        textPaint.textSize = textSize
        val available = (w - paddingLeft - paddingRight).toFloat()
        if (minTextSize > 0f && available > 0f) {
            while (textPaint.textSize > minTextSize && textPaint.measureText(text) > available) {
                textPaint.textSize = maxOf(minTextSize, textPaint.textSize - 1f)
            }
        }
        val x = paddingLeft + available / 2f
        val y = h / 2f - (textPaint.descent() + textPaint.ascent()) / 2f
        canvas.drawText(text, x, y, textPaint)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        downloadReceiver.register()
        packageReceiver.register()
        LocalBroadcastManager.getInstance(context).registerReceiver(
            preRegisterReceiver, IntentFilter(PreRegisterStatusChangedReceiver.ACTION_PRE_REGISTER_CHANGED)
        )
        refreshState(null, false)
    }

    override fun onDetachedFromWindow() {
        downloadReceiver.unregister()
        packageReceiver.unregister()
        LocalBroadcastManager.getInstance(context).unregisterReceiver(preRegisterReceiver)
        super.onDetachedFromWindow()
    }

    private fun installedVersion(packageName: String): Long = try {
        @Suppress("DEPRECATION")
        context.packageManager.getPackageInfo(packageName, 0).versionCode.toLong()
    } catch (e: Exception) {
        -1L
    }

    private fun isInstalled(packageName: String?, versionCode: Int): Boolean {
        if (packageName == null) return false
        val installed = installedVersion(packageName)
        return installed >= 0 && installed >= versionCode
    }

    companion object {
        @JvmField
        val LOG: Logger = Logger.getLogger("CommunityDownloadButton")

        /** Packages whose installed app the buttons offer to open (shared with DownloadButton). */
        @JvmField
        val openPackages: MutableSet<String> = DownloadButton.openPackages

        private val backgroundExecutor = Executors.newSingleThreadExecutor()

        /** The task is of the app the button shows. */
        @JvmStatic
        fun matchesDownloadTask(task: DownloadTask?, button: CommunityDownloadButton?): Boolean {
            if (task == null || button == null) return false
            val packageName = button.attachedPackageName ?: return false
            return packageName == task.packageName
        }

        /** Starts the download of the newer version of the button's installed app. */
        @JvmStatic
        fun startUpdate(button: CommunityDownloadButton) {
            val detail = button.appDetail ?: return
            button.startDownload(detail)
            button.refreshState(null, false)
        }
    }
}
