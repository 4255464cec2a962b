/*
 * Holds shared state and helpers for the downloading retain popup. A lazily created
 * ReminderFrequencyManager of type DownloadingRetain is recorded by callers after each show.
 * loadImage fetches a logo drawable off the main thread. getStayPopUp reads the popup config from
 * a task's stat extras.
 */
package com.brilatia.aegon.popups.download.retain

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.brilatia.aegon.download.DownloadTask
import com.zendedex.community.R
import com.tencent.trpcprotocol.projecta.vl_recall_app_detail.vl_recall_app_detail.nano.StayPopUp
import app.appcontext.ReminderFrequencyManager
import app.appcontext.ReminderType
import app.image.ImageLoader
import app.util2.GsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object DownloadingRetainManager {

    val statTracker by lazy {
        ReminderFrequencyManager(ReminderType.DownloadingRetain)
    }
  /**
   * Loads the image on Dispatchers.IO. Any Throwable from ImageLoader is treated as null, and a
   * null result is replaced by default_special_app_icon.
   */
  suspend fun loadImage(context: Context, url: String): Drawable {
    var imageDrawable: Drawable? = null
    withContext(Dispatchers.IO) {
      imageDrawable = try {
        ImageLoader.loadDrawable(context, url)
      } catch (e: Throwable) {
        null
      }
      if (imageDrawable == null) {
        imageDrawable = ContextCompat.getDrawable(context, R.drawable.default_special_app_icon)
      }
    }
    return imageDrawable!!
  }

  /**
   * Fetch stayPopUp data from a downloading task
   */
  fun getStayPopUp(downloadTask: DownloadTask?): StayPopUp? {
    if (downloadTask == null) {
      return null
    }
    // Returns null for a null task, for missing statInfo, or when the extra is not a String or is
    // empty; otherwise GsonUtils parses the JSON into a StayPopUp.
    val statInfo = downloadTask.statInfo ?: return null
    val stayPopUpString = statInfo.extras().get("ad_download_config_stay_pop_up")
    if (stayPopUpString !is String || stayPopUpString.isEmpty()) {
      return null
    }
    return GsonUtils.fromJson(stayPopUpString, StayPopUp::class.java)
  }
}
