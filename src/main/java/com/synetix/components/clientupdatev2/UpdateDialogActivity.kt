/*
 * Shows an update dialog for the DataInfo in the launch intent and carries out the update the user
 * picks. launch builds the intent. onCreate restores the locale and flags, binds the views and
 * wires the buttons, and calls performUpdate at once when download_directly is set. performUpdate
 * sends store and browser platforms to an external link; otherwise it branches on updateType to a
 * local APK install, a ClientUpdate download or an UpdateManagerV2 download. showProgress swaps
 * the message for a progress bar, and bindData swaps it back.
 */
package com.synetix.components.clientupdatev2

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.synetix.components.appbase.AppBaseActivity
import com.zendedex.community.R
import com.community.common.updateV2.UpdateManagerV2
import logging.Logger
import tracking.ClickTracker
import app.crash.updateAppLanguage
import java.io.Serializable
import java.util.Locale

/** Runs [block] with the view disabled, so a second tap can't start it twice; it is enabled again after. */
private inline fun View.setBlockFinally(block: () -> Unit) {
    isEnabled = false
    try {
        block()
    } finally {
        isEnabled = true
    }
}

public class UpdateDialogActivity : AppBaseActivity() {
    public interface DownloadProgressListener {
        public fun onSuccess()

        public fun onProgress(progress: Int)
    }

    private var okButton: TextView? = null

    private var cancelButton: TextView? = null

    private var titleView: AppCompatTextView? = null

    private var messageView: AppCompatTextView? = null

    private var hideButton: TextView? = null

    private var progressBar: ProgressBar? = null

    private var dataInfo: DataInfo? = null

    /**
     * Kept so onSaveInstanceState can pass the same locale on when the activity is recreated.
     */
    private var localeExtra: Serializable? = null

    /**
     * When true, the update starts from onCreate without a tap, and onResume skips bindData, which
     * would otherwise restore the ok and cancel buttons over the progress layout.
     */
    private var downloadDirectly: Boolean = false

    /**
     * Set from the is_update_v2 extra; when true, a normal update downloads through
     * UpdateManagerV2 instead of ClientUpdate.
     */
    var isUpdateV2 = false
    var updateV2Bundle: Bundle? = null

    val logger = Logger("ClientUpdateV2Log")

    override fun onCreate(bundle: Bundle?) {
        // Saved state takes precedence over the intent, and the locale is applied before
        // super.onCreate runs.
        if (bundle != null) {
            localeExtra = bundle.getSerializable("locale")
            updateAppLanguage(localeExtra, this)
        } else {
            localeExtra = intent?.getSerializableExtra("locale")
            updateAppLanguage(localeExtra, this)
        }

        // When a saved bundle exists, its value is used as is, since getBoolean gives false for a
        // missing key. Only on first creation is the intent extra read.
        downloadDirectly = bundle?.getBoolean("download_directly") ?: intent?.getBooleanExtra("download_directly", false) ?: false
        isUpdateV2 = intent?.getBooleanExtra("is_update_v2", false) ?: false
        updateV2Bundle = intent?.getBundleExtra("update_v2_bundle")

        super.onCreate(bundle)

        dataInfo = intent.getParcelableExtra<DataInfo>("data")
        // Without a DataInfo there is nothing to show, so the activity closes before inflating its
        // layout.
        if (dataInfo == null) {
            finish()
            return
        }

        setContentView(R.layout.activity_update)

        okButton = findViewById<TextView>(R.id.clientUpdateOkBt)
        cancelButton = findViewById<TextView>(R.id.clientUpdateCancelBt)
        titleView = findViewById<AppCompatTextView>(R.id.clientUpdateTitleTv)
        messageView = findViewById<AppCompatTextView>(R.id.clientUpdateMsgTv)
        hideButton = findViewById<TextView>(R.id.clientUpdateHideBt)
        progressBar = findViewById<ProgressBar>(R.id.clientUpdateProgressBar)

        bindData()

        hideButton?.setOnClickListener {
            finish()
        }

        dataInfo?.let {
            cancelButton?.setOnClickListener(CancelClickListener(it))
            okButton?.setOnClickListener(DialogActionClickListener())
        }

        // This runs after the views are bound, so showProgress has widgets to update.
        if (downloadDirectly) {
            performUpdate()
        }
    }

    // 更新操作
    internal fun performUpdate() {
        val dataInfo = dataInfo ?: return
        logger.debugFormat("clientUpdateOkBt click type: {}", dataInfo.updateType)
        // Store and browser platforms hand off to another app and return. Only other platforms
        // reach the updateType dispatch below.
        when {
            dataInfo.platform == "market" -> {
                val packageName = dataInfo.packageName
                logger.info("market update packageName=$packageName")
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    })
                } catch (e: ActivityNotFoundException) {
                    // If no app handles the market URI, the error is only printed and the dialog
                    // stays open.
                    e.printStackTrace()
                }
                return
            }

            dataInfo.platform == "other" -> {
                // With no download URL, the method returns without doing anything.
                val url = dataInfo.downloadUrl ?: return
                logger.info("Browser update url=$url")
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    })
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
                return
            }
        }

        // A null or unrecognised updateType matches no branch, so nothing happens.
        when (dataInfo.updateType) {
            "normal" -> {
                // For v2, UpdateManagerV2 downloads and reports progress to the bar; otherwise
                // startDownload goes through ClientUpdate.
                if (isUpdateV2) {
                    val downloadProgressListener = object : DownloadProgressListener {
                        override fun onSuccess() {
                        }

                        override fun onProgress(progress: Int) {
                            showProgress(progress)
                        }
                    }
                    showProgress(INITIAL_PROGRESS)
                    val updateManager = UpdateManagerV2
                    updateManager.downloadApk(dataInfo, downloadProgressListener);
                } else {
                    startDownload(dataInfo)
                }
            }

            "first_download" -> {
                // A cached APK that passes the check is installed; otherwise startDownload runs,
                // which checks the local file once more before downloading.
                if (!tryInstallLocalApk(dataInfo)) {
                    startDownload(dataInfo)
                }
            }

            "hide_foreground" -> {
                startDownload(dataInfo)
                // Forced updates keep the dialog open, while other updates close it right after
                // the download starts.
                if (!dataInfo.forceUpdate) {
                    finish()
                }
            }
        }
    }

    /**
     * Runs performUpdate with the tapped button disabled for the duration of the call.
     */
    private inner class DialogActionClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            v.setBlockFinally {
                performUpdate()
            }
        }
    }

    /**
     * Reports the hidden dialog for this DataInfo to ClientUpdate with a listener that does
     * nothing, then closes the activity.
     */
    private inner class CancelClickListener(
        val dataInfo: DataInfo,
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            v.setBlockFinally {
                val clientUpdate = ClientUpdate.ClientUpdateHolder.getInstance()
                val dialogInterface = DialogInterface.OnClickListener { _, _ -> }
                clientUpdate.hideUpdateDialog(dataInfo, dialogInterface)
                finish()
            }
        }
    }

    /**
     * Restarts this activity in a new task.
     */
    fun recreateActivity() {
        // Copies every extra from the current intent, so data, locale and flags carry over.
        // NEW_TASK with CLEAR_TASK clears the existing task before the new instance starts.
        val intent = Intent()
        intent.setClass(this, UpdateDialogActivity::class.java)
        intent.putExtras(getIntent())
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }

    /**
     * Returns true, and starts installation, only when the download file exists and
     * UpdateUtils.checkApkFile accepts it for info.versionCode; a non-forced update also closes
     * the dialog. Returns false otherwise, so callers fall back to downloading.
     */
    private fun tryInstallLocalApk(info: DataInfo): Boolean {
        val localFile = ClientUpdate.ClientUpdateHolder.getInstance().getDownloadFile()
        if (localFile.exists() && UpdateUtils.checkApkFile(this, localFile.absolutePath, info.versionCode, true)) {
            ClientUpdate.ClientUpdateHolder.getInstance().startInstall(this, localFile.absolutePath)
            if (!info.forceUpdate) {
                finish()
            }
            return true
        }
        return false
    }

    private fun startDownload(info: DataInfo) {
        if (tryInstallLocalApk(info)) {
            return
        }
        // Switches the dialog to its progress layout at INITIAL_PROGRESS before ClientUpdate
        // begins reporting progress.
        showProgress(INITIAL_PROGRESS)

        ClientUpdate.ClientUpdateHolder.getInstance().startDownload(this, object : DownloadProgressListener {
            override fun onSuccess() {

            }

            override fun onProgress(progress: Int) {
                showProgress(progress)
            }
        })
    }

    /**
     * Resets the dialog to its prompt state: ok and cancel enabled and visible, title showing the
     * version name, message rendered as HTML, hide button gone.
     */
    private fun bindData() {
        val dataInfo = dataInfo ?: return

        okButton?.apply {
            isEnabled = true
            setTextColor(resources.getColor(R.color.theme_new_color))
            visibility = View.VISIBLE
        }

        cancelButton?.apply {
            isEnabled = true
            setTextColor(resources.getColor(R.color.theme_new_color))
            visibility = View.VISIBLE
        }

        titleView?.apply {
            text = getString(R.string.client_update_version_update, dataInfo.version)
        }

        messageView?.apply {
            val message = dataInfo.msg.orEmpty()
            // The two-argument Html.fromHtml exists from API 24, and flag 0 is
            // FROM_HTML_MODE_LEGACY.
            text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(message, 0) else Html.fromHtml(message)
        }

        hideButton?.apply {
            visibility = View.GONE
        }

        // With no stored progress, a message hidden by showProgress is shown again and the bar
        // hidden. When progress is set, the layout is left as it is.
        if (TextUtils.isEmpty((dataInfo.progress))) {
            if (messageView?.visibility == View.GONE) {
                progressBar?.visibility = View.GONE
                messageView?.visibility = View.VISIBLE
            }
        }

    }

    /**
     * Switches to the downloading layout: the bar replaces the message, the title shows the
     * in-progress text, ok and cancel are hidden and the hide button is shown.
     */
    fun showProgress(progress: Int) {
        progressBar?.apply {
            if (visibility == View.GONE) {
                messageView?.visibility = View.GONE
                visibility = View.VISIBLE
            }
        }

        titleView?.text = getString(R.string.client_update_ing)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Animated setProgress needs API 24.
            progressBar?.setProgress(progress, true)
        } else {
            progressBar?.setProgress(progress)
        }
        hideButton?.visibility = View.VISIBLE
        okButton?.visibility = View.GONE
        cancelButton?.visibility = View.GONE
        dataInfo?.also {
            // For forced updates, the hide button shows the platform cancel text and carries the
            // tag "exit".
            if (it.forceUpdate) {
                hideButton?.text = getString(android.R.string.cancel)
                hideButton?.tag = "exit"
            }
        }
    }

    override fun onDestroy() {
        logger.info("update activity destroy.")
        super.onDestroy()
    }

    // The back key is swallowed so the dialog cannot be dismissed with it
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) true else super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        // The ok button stays disabled while paused. onResume enables it again through bindData
        // unless downloadDirectly is set.
        okButton?.isEnabled = false
    }

    override fun onResume() {
        super.onResume()
        if (!downloadDirectly) {
            bindData()
        }
    }

    /**
     * Only the locale and downloadDirectly are saved here; DataInfo and the v2 extras are read
     * again from the intent on recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable("locale", localeExtra)
        outState.putBoolean("download_directly", downloadDirectly)
        super.onSaveInstanceState(outState)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // The tracker records each touch twice: once before dispatch and once after, with the
        // result super returned.
        ClickTracker.ClickTrackerHolder.instance.recordEvent(this, window, ev, false, true)
        val eventResult = super.dispatchTouchEvent(ev)
        ClickTracker.ClickTrackerHolder.instance.recordEvent(this, window, ev, eventResult, false)
        return eventResult
    }

    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
        ClickTracker.ClickTrackerHolder.instance.clickTrackHost(this, configuration)
    }

    public companion object {
        const val INITIAL_PROGRESS = 0

        /**
         * Starts the dialog with NEW_TASK, so ctx need not be an activity. The v2 extras are added
         * only when isUpdateV2 is true, so otherwise onCreate reads false and null for them.
         */
        public fun launch(
            ctx: Context,
            data: DataInfo,
            locale: Locale,
            downloadDirectly: Boolean,
            isUpdateV2: Boolean = false,
            bundle: Bundle? = null
        ) {
            Intent(ctx, UpdateDialogActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("data", data)
                .putExtra("locale", locale)
                .putExtra("download_directly", downloadDirectly)
                .apply {
                    if (isUpdateV2) {
                        putExtra("is_update_v2", isUpdateV2)
                        putExtra("update_v2_bundle", bundle)
                    }
                }
                .apply {
                    ctx.startActivity(this)
                }
        }
    }
}
