/*
 * Shows an update prompt built from a DataInfo passed in the launching intent under "data", and
 * returns at once when that extra is missing. The locale comes from saved state or the intent and
 * is applied before the base onCreate. refreshDialogViews fills the title, the size-prefixed HTML
 * message and the accent-colored buttons; it runs on create and on every resume, while onPause
 * disables the OK button in between. The OK and cancel buttons get click listeners that receive
 * this activity and the data. startUpdate either installs an already downloaded APK or prepares
 * and starts a download through ClientUpdate, and stopDownloadAndRelaunch stops the held task and
 * restarts this activity in a fresh task.
 */
package com.synetix.components.clientupdate

import app.actions.ActionClickListener as UpdateClickListener
import app.crash.updateAppLanguage
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.Html
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.synetix.components.appbase.AppBaseActivity
import com.synetix.components.downloader.services.DownloadService
import com.synetix.components.downloader.services.DownloadServiceHelper
import com.brilatia.aegon.utils.OpenSettingsListener
import app.comments.ActionClickListener
import com.zendedex.community.R
import dialog3.HtmlAlertDialogBuilder
import java.io.File
import java.io.Serializable
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import app.core.Logger2 as DownloadLogger
import app.netclient.NetworkHolder
import app.prefs.SpUtils
import resources2.DownloadTaskRepository
import resources2.StringResources
import app.download.status.DownloadStatus
import app.resources.StringIds
import tracking.ClickTracker
import app.update.AppUpdateInfo
import app.update.UpdateSource

class UpdateDialogActivity : AppBaseActivity() {

  companion object {
    /**
     * Passed as the flags argument to HtmlCompat.fromHtml, where 0 selects the legacy mode.
     */
    const val DEFAULT_FLAG = 0

    /** value with at most the pattern's decimals, in the given locale's number symbols. */
    fun formatSize(value: Double, locale: Locale, pattern: String): String =
      DecimalFormat(pattern, DecimalFormatSymbols.getInstance(locale)).format(value)
  }

  /**
   * Set from the "data" extra in onCreate; when that extra is missing the activity finishes before
   * inflating its layout, and refreshDialogViews returns early on null.
   */
  @JvmField
  var updateInfo: DataInfo? = null

  /**
   * Kept as Serializable so it can be stored in the Bundle; only a Locale instance drives number
   * formatting, and any other value falls back to en-US in refreshDialogViews.
   */
  @JvmField
  var locale: Serializable? = null

  /**
   * Each event is reported twice: the fourth argument is false before dispatch and the real
   * handled result after it, while the fifth flips from true to false between the two calls.
   */
  override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
    ClickTracker.ClickTrackerHolder.instance.run {
      trackTouch(this@UpdateDialogActivity, window, ev, false, true)
      val dispatchTouchEvent = super.dispatchTouchEvent(ev)
      trackTouch(this@UpdateDialogActivity, window, ev, dispatchTouchEvent, false)
      return dispatchTouchEvent
    }
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    ClickTracker.ClickTrackerHolder.instance.updateConfiguration(this@UpdateDialogActivity, newConfig)
  }

  override fun onSaveInstanceState(outState: Bundle) {
    // On recreation onCreate reads this saved value in preference to the intent extra, so the
    // activity keeps the locale it started with.
    outState.putSerializable("locale", locale)
    super.onSaveInstanceState(outState)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    with(savedInstanceState) {
      locale =  if (this != null) {
        getSerializable("locale")
      } else {
        intent?.getSerializableExtra("locale")
      }
    }
    // Called before super.onCreate and setContentView, so any language change it makes is already
    // in place when the layout is inflated.
    updateAppLanguage(locale, this)
    super.onCreate(savedInstanceState)

    // Without data, finish and return skip setContentView and the listener wiring entirely.
    updateInfo = intent.getParcelableExtra("data")
      ?: run {
        finish()
        return
      }

    setContentView(R.layout.activity_update)

    refreshDialogViews()
    findViewById<AppCompatButton?>(R.id.clientUpdateHideBt)?.setOnClickListener { finish() }
    // The two listener classes come from different packages despite the similar names; both get
    // the code 1, the data and this activity.
    updateInfo?.let { data ->
      findViewById<AppCompatButton?>(R.id.clientUpdateCancelBt)?.setOnClickListener(ActionClickListener(1, data, this@UpdateDialogActivity))
      findViewById<AppCompatButton?>(R.id.clientUpdateOkBt)?.setOnClickListener(UpdateClickListener(1, data, this@UpdateDialogActivity))
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    // Touching the lazy instance creates it if needed
    NetworkHolder.instance
  }

  override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
    // The back key is swallowed so the dialog cannot be dismissed with it
    return if (keyCode == KeyEvent.KEYCODE_BACK) true else super.onKeyDown(keyCode, event)
  }

  override fun onPause() {
    super.onPause()
    // refreshDialogViews re-enables the button in onResume, so it only accepts taps between resume
    // and pause.
    findViewById<AppCompatButton?>(R.id.clientUpdateOkBt)?.isEnabled = false
  }

  override fun onResume() {
    super.onResume()
    // This repeats the onCreate call, so the views are filled again every time the activity
    // returns to the foreground.
    refreshDialogViews()
  }

  fun refreshDialogViews() {
    val dialogData = updateInfo ?: return
    findViewById<AppCompatButton?>(R.id.clientUpdateOkBt)?.run {
      isEnabled = true
      // Reads colorAccent from the activity theme, with 0xffffff as the fallback when the
      // attribute is missing; the array is recycled right after the read.
      val typedArray = obtainStyledAttributes(intArrayOf(R.attr.colorAccent))
      val textColor = typedArray.getColor(0, 0xffffff)
      typedArray.recycle()

      setTextColor(textColor)
      setVisibility(View.VISIBLE)
    }
    findViewById<AppCompatButton?>(R.id.clientUpdateCancelBt)?.run {
      isEnabled = true
      val typedArray = obtainStyledAttributes(intArrayOf(R.attr.colorAccent))
      val textColor = typedArray.getColor(0, 0xffffff)
      typedArray.recycle()
      setTextColor(textColor)
      setVisibility(View.VISIBLE)
    }
    findViewById<AppCompatTextView?>(R.id.clientUpdateTitleTv)?.run {
      text = getString(StringIds.client_update_version_update, dialogData.version)
    }
    findViewById<AppCompatTextView?>(R.id.clientUpdateMsgTv)?.run {
      setText(with(dialogData) {
        val size = dialogData.size
        val msgHtml = buildString {
          // A size of 0 or less adds no size line. Otherwise the largest binary unit not above the
          // size is used, with at most one decimal: 500 gives 500 B, 1536 gives 1.5 KB and 1048576
          // gives 1 MB.
          if (size > 0L) {
            // The locale only changes the number symbols, so with a German locale 1536 shows as
            // 1,5 KB.
            val loc = when (val l = locale) {
              is Locale -> l
              else -> {
                Locale("en", "US")
              }
            }
            append("Update Size: ", when  {
              size < 1024L -> "$size B"
              size in 1024L..<1048576L -> "${formatSize(size/1024.toDouble(), loc, "0.#")} KB"
              size in 1048576L..<1073741824L -> "${formatSize(size/1048576.toDouble(), loc, "0.#")} MB"
              size in 1073741824L..<1099511627776L -> "${formatSize(size/1073741824.toDouble(), loc, "0.#")} GB"
              size >= 1099511627776L -> "${formatSize(size/1099511627776.toDouble(), loc, "0.#")} TB"
              else -> "0 B"
            }, " <br> ")
          }
          // The message text is appended as is and parsed as HTML together with the size line.
          dialogData.msg?.let { append(it) }
        }
        // From API 24 the flagged parser is used; below it the deprecated single-argument
        // Html.fromHtml is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          HtmlCompat.fromHtml(msgHtml, DEFAULT_FLAG)
        } else {
          @Suppress("DEPRECATION")
          Html.fromHtml(msgHtml)
        }
      })
    }
    findViewById<AppCompatButton?>(R.id.clientUpdateHideBt)?.setVisibility(View.GONE)

    // The progress bar gives way to the message only when there is no progress text and the
    // message view is currently GONE; this method itself never hides the message view.
    if (TextUtils.isEmpty(dialogData.progress) &&
      findViewById<AppCompatTextView?>(R.id.clientUpdateMsgTv)?.getVisibility() == View.GONE) {
      findViewById<ProgressBar?>(R.id.clientUpdateProgressBar)?.setVisibility(View.GONE)
      findViewById<AppCompatTextView?>(R.id.clientUpdateMsgTv)?.setVisibility(View.VISIBLE)
    }
  }

  /**
   * The task is stopped only when storage is mounted and write permission is granted, and a dialog
   * is shown for whichever check fails. The relaunch below runs in every case, including when no
   * task is held.
   */
  fun stopDownloadAndRelaunch() {
    val downloadTask = ClientUpdate.getInstance().downloadTask
    if (downloadTask != null) {
      val taskId = downloadTask.id
      // The task can only be stopped while external storage is mounted
      val storageReady =
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
          val dialogBuilder = HtmlAlertDialogBuilder(this@UpdateDialogActivity)
          dialogBuilder.setMessage(getString(StringResources.q_external_storage_not_usable))
          dialogBuilder.setPositiveButton(android.R.string.ok, null)
          dialogBuilder.show()
          false
        } else {
          true
        }
      if (storageReady) {
        var permissionGranted = true
        // The dialog offers a settings button through OpenSettingsListener and can be dismissed by
        // cancel, back or an outside touch.
        if (ContextCompat.checkSelfPermission(this@UpdateDialogActivity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
          val dialogBuilder = HtmlAlertDialogBuilder(this@UpdateDialogActivity)
          val messageView = dialogBuilder.messageView
          dialogBuilder.setTitle(getString(StringResources.q_hint))
          dialogBuilder.setMessage(getString(StringResources.q_external_storage_permission_denied))
          messageView.setTextSize(resources.getDimension(R.dimen.base_dialog_massage_size))
          messageView.setTextColor(ContextCompat.getColor(dialogBuilder.context, R.color.base_dialog_message_color))
          dialogBuilder.setPositiveButton(StringResources.q_setting, OpenSettingsListener(this@UpdateDialogActivity))
          dialogBuilder.setNegativeButton(android.R.string.cancel, null)
          dialogBuilder.setCancelable(true)
          dialogBuilder.canceledOnTouchOutsideEnabled = true
          dialogBuilder.canceledOnTouchOutside = true
          dialogBuilder.show()
          permissionGranted = false
        }
        if (permissionGranted) {
          val intent =
            Intent(this@UpdateDialogActivity, DownloadService::class.java)
          // The service identifies the task to stop from the stop action and the task id extra. A
          // failure to start the service is printed and ignored, so the relaunch still follows.
          intent.action = "stop"
          intent.putExtra("download_param_action", taskId)
          try {
            startService(intent)
          } catch (e: Exception) {
            e.printStackTrace()
          }
        }
      }
    }
    val intent =
      Intent()
    intent.setClass(this@UpdateDialogActivity, UpdateDialogActivity::class.java)
    intent.putExtra("data", updateInfo as android.os.Parcelable?)
    // CLEAR_TASK together with NEW_TASK drops the current task before a fresh instance starts with
    // the same data; only "data" is put on this intent, so the new instance finds no locale extra.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    startActivity(intent)
    finish()
  }

  fun startUpdate(dataInfo: DataInfo) {
    val downloadTask = ClientUpdate.getInstance().downloadTask
    // A null path becomes File(""), which does not exist, so a successful task without a path
    // takes the download branch.
    if (downloadTask != null && downloadTask.downloadTaskStatus == DownloadStatus.Success && File(downloadTask.absolutePath ?: "").exists()) {
      ClientUpdate.installApk(this@UpdateDialogActivity, dataInfo.forceUpdate, downloadTask.absolutePath!!, downloadTask )
      // A forced update keeps the dialog open after the install starts.
      if (!dataInfo.forceUpdate) {
        finish()
      }
    } else {
      AppUpdateInfo().run {
        source = UpdateSource().run {
          url = dataInfo.downloadUrl
          setPlatformToApp()
          this
        }
        this.forceUpdate = dataInfo.forceUpdate
        this.updateType = dataInfo.updateType
        this.immediatelyUpdate = dataInfo.immediatelyUpdate
        this.versionCode = dataInfo.versionCode
        val clientUpdate = ClientUpdate.getInstance()
        // Until the download service reports it is initialized, the method only logs and returns,
        // so a later call has to retry.
        if (!DownloadServiceHelper.initialized) {
          DownloadLogger.log("download initial ing ... ")
          return
        }
        DownloadLogger.log("download already init Success ")
        // Restore the last known task from preferences when none is held in memory
        if (clientUpdate.downloadTask == null) {
          // A missing or blank task_id leaves downloadTask null.
          val id = SpUtils.getNamedInstance(this@UpdateDialogActivity, "").prefs.getString("task_id","")
          if (!id.isNullOrEmpty()) {
            clientUpdate.downloadTask = DownloadTaskRepository.findTask(id)
          }
        }
        if ("first_download".contentEquals(updateType)) {
          ClientUpdate.startDownload()
        } else {
          ClientUpdate.startDownload()
        }
      }
    }
  }
}
