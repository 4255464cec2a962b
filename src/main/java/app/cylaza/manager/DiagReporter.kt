/*
 * Sends diagnostic key-value reports as HTTP GET requests whose query string carries app, device
 * and SDK identity plus a per-event body map. report reads thread, debugger and automation flags
 * on the caller's thread. It then queues the building and sending of the request on a single
 * worker thread, so reports go out one at a time in the order they were submitted. reportPack and
 * reportUpload turn an UploadTask's outcome into subtype 513 or 514, with status, elapsed time and
 * a numeric failure category. Identity values are computed lazily on the first report and then
 * cached.
 */
package app.cylaza.manager

import android.app.ActivityManager
import android.net.Uri
import android.os.Build
import android.os.Debug
import android.os.Looper
import android.os.SystemClock
import androidx.sqlite.db.framework.e_2
import com.tencent.tddiag.protocol.DeviceInfoAdapter
import com.tencent.tddiag.protocol.UploadLogFailReasonType
import com.tencent.tddiag.upload.UploadTask
import java.io.IOException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import util.NetworkUtils

object DiagReporter {

  /**
   * One core and one maximum thread with an unbounded queue means tasks never run at the same time
   * and are never rejected for lack of room; the core timeout lets the idle thread exit after 10
   * seconds.
   */
  private val executor by lazy {
    ThreadPoolExecutor(
      1, 1, // make sure report task is execute one by one
      10L, TimeUnit.SECONDS, LinkedBlockingQueue()
    ).also {
      it.allowCoreThreadTimeOut(true)
    }
  }

  /**
   * Caches whether the automation class can be loaded; a true result sets flag 4 in af.
   */
  private val automationEnabled by lazy {
    try {
      Class.forName("com.tencent.automationlib.Automation")
      true
    } catch (e: ClassNotFoundException) {
      false
    }
  }

  /**
   * These lazies call DiagCore.requireContext on first use, which happens on the worker thread
   * inside a queued report.
   */
  internal val appName by lazy {
    DiagCore.run {
      val context = DiagCore.requireContext()
      context.applicationInfo.loadLabel(context.packageManager).toString()
    }
  }

  internal val packageName by lazy {
    DiagCore.run {
      DiagCore.requireContext().packageName
    }
  }

  internal val sdkVersion = Build.VERSION.SDK_INT.toString()

  internal val deviceInfo: DeviceInfoAdapter by lazy {
    DiagCore.deviceInfoAdapter
  }

  internal val uuid by lazy {
    DiagCore.run {
      DiagCore.getUUID(DiagCore.requireContext())
    }
  }

  /**
   * Read when the queued task runs, not when report is called, so a later assignment can show up
   * in reports queued earlier.
   */
  var tdid = ""

  fun report(subtype: Int, bodyMap: Map<String, Any>?) {
    // The flags are read here, before queuing, because on the worker thread the main-thread test
    // would always be false. For example, a background call with a debugger attached gives 1 or 2
    // = 3, and a main-thread call with neither gives 0.
    val isMainThread = (Looper.getMainLooper().thread === Thread.currentThread())
    // flags: 1 off the main thread, 2 debugger attached, 4 automated run
    val af = ((if (isMainThread) 1 else 0) xor 1) or
      (if (Debug.isDebuggerConnected()) 2 else 0) or
      (if (automationEnabled || ActivityManager.isUserAMonkey()) 4 else 0)
    executor.execute {
      try {
        // Every value that may contain a dollar sign goes through escapeDollars, and body-map
        // values that are lists become dollar-separated.
        val urlBuilder = Uri.parse("https://report.example/kv").buildUpon()
          .appendQueryParameter("attaid", "YOUR_ATTA_ID")
          .appendQueryParameter("token", "YOUR_TOKEN")
          .appendQueryParameter("pf", "Android")

          .appendQueryParameter("hn", escapeDollars(appName))
          .appendQueryParameter("ha", packageName)
          .appendQueryParameter("sdk", "0.4.11")
          .appendQueryParameter("dt", escapeDollars("${deviceInfo.brand}_${deviceInfo.model}"))
          .appendQueryParameter("sys", sdkVersion)
          .appendQueryParameter("tdid", escapeDollars(tdid))
          .appendQueryParameter("insid", uuid)

          .appendQueryParameter("af", af.toString())
          .appendQueryParameter("code", subtype.toString())

        // append body map data
        bodyMap?.forEach { entry -> urlBuilder.appendQueryParameter(entry.key, escapeDollars(entry.value)) }

        // Only the part before '?' is logged, so query values stay out of the log.
        val url = urlBuilder.build().toString()
        val request = okhttp3.Request.Builder().url(url).get().build()

        fun onError(e: IOException) {
          LogUtils.error("cylaza.report", "report ${url.substringBefore('?')} error", e)
        }
        try {
          // A fresh client without a cache is built for each report, and use closes the response
          // after its status code is logged.
          OkHttpClient.Builder()
            .cache(null)
            .build().newCall(request).execute().use {
              LogUtils.info("cylaza.report", "report ${url.substringBefore('?')} code=${it.code}")
            }
        } catch (e: IOException) {
          onError(e)
        }
      } catch (ignore: Throwable) {
        if (e_2.d != false) throw ignore
        ignore.printStackTrace()
      }
    }
  }

  /**
   * Lists are joined with a bare '$' while each element's own '$' becomes '\$', so listOf("a$b",
   * "c") yields a\$b$c; any other value is turned into a string and escaped the same way.
   */
  private fun escapeDollars(value: Any) = if (value is List<*>) {
    value.joinToString(separator = "$", transform = DollarEscaper)
  } else {
    value.toString().replace("$", "\\$")
  }

  /**
   * Subtype 513. Cost is the milliseconds since task.packStartTime on the elapsedRealtime clock,
   * and uploadType values other than 1 to 3 report source 0.
   */
  fun reportPack(success: Boolean, task: UploadTask, @UploadLogFailReasonType failReason: Int, msg: String) {
    report(
      513, mapOf(
        "status" to (if (success) 1 else 0),
        "cost" to SystemClock.elapsedRealtime() - task.packStartTime,
        "source" to (when (task.uploadType) {
          1 -> 1
          2 -> 2
          3 -> 3
          else -> 0
        }),
        "task_id" to task.taskKey.toString(),
        // extra1: pack failure category
        "extra1" to (if (success) {
          0
        } else {
          // Failure reasons 2 and 3 keep their value, 5 becomes 1 and any other reason becomes 0.
          when (failReason) {
            2 -> 2
            3 -> 3
            5 -> 1
            else -> 0
          }
        }),
        "extra2" to task.zipSize,
        "extra3" to task.retryCount,
        "extra4" to NetworkUtils.truncate(500, msg)
      )
    )
  }

  /**
   * Subtype 514, where upload_type is 1 when the task has parts.
   */
  fun reportUpload(success: Boolean, task: UploadTask, @UploadLogFailReasonType failReason: Int, msg: String) {
    report(
      514, mapOf(
        "status" to (if (success) 1 else 0),
        "cost" to SystemClock.elapsedRealtime() - task.uploadStartTime,
        "source" to (when (task.uploadType) {
          1 -> 1
          2 -> 2
          3 -> 3
          else -> 0
        }),
        "task_id" to task.taskKey.toString(),
        "upload_type" to (if (task.partCount > 0) 1 else 0),
        // extra1: upload failure category
        "extra1" to (when {
          // Cases are checked in order and the first match wins, so a task with a ticket, a URL
          // prefix and one part reports 8 even if its etag list is null; the any check is reached
          // only after etagList has passed the null test.
          success -> 0
          failReason == -2 -> 9
          failReason == 1 -> 2
          task.ticket == null -> 3
          task.urlPrefix.isNullOrEmpty() -> 4
          task.partCount < 2 -> 8
          task.etagList == null -> 5
          task.etagList!!.any { it.isNullOrEmpty() } -> 6
          else -> 7
        }),
        "extra2" to task.zipSize,
        "extra3" to task.retryCount,
        "extra4" to NetworkUtils.truncate(500, msg)
      )
    )
  }
}
