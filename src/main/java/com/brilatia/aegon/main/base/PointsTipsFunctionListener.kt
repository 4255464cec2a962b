/*
 * Handles the function button of the points award tips dialog. The dialog is always dismissed.
 * Only when contentRef holds a non-empty link does the handler open that link and report a
 * function_button event.
 */
package com.brilatia.aegon.main.base

import tracking.ClickTracker
import android.view.View
import com.brilatia.aegon.main.launcher.DeepLinkHandler
import com.brilatia.aegon.push.PushData
import com.brilatia.aegon.statistics.datong.DatongTracker
import kotlin.jvm.internal.Ref

class PointsTipsFunctionListener(
  val activity: BaseActivity,
  val contentRef: Ref.ObjectRef<String?>,
  val pushData: PushData,
  val orderIdRef: Ref.ObjectRef<String?>,
  val pointsRef: Ref.ObjectRef<String?>,
  val popContentRef: Ref.ObjectRef<String?>
) : View.OnClickListener {
  override fun onClick(v: View?) {
    ClickTracker.Holder.INSTANCE.beforeClick(v)
    activity.run {
      BaseActivity.dismiss(pointsTipsDialogWindow)
      // A null or empty link means nothing happens beyond the dismissal, and no event is sent.
      // Here contentRef carries the link, while popContentRef supplies the reported pop_content.
      if (!contentRef.element.isNullOrEmpty()) {
        DeepLinkHandler.jumpToPage(activity, DeepLinkHandler.LinkRequest(contentRef.element!!), false)
        DatongTracker.reportEvent(
          "clck", mutableMapOf(
            "eid" to "function_button",
            "pop_type" to "buff_point_award_hint",
            "scene" to getScene(),
            "task_id" to pushData.id,
            "order_id" to orderIdRef.element.orEmpty(),
            "get_points" to pointsRef.element.orEmpty(),
            "pop_id" to pushData.id,
            "pop_first_type" to "1",
            "pop_content" to popContentRef.element.orEmpty()
          )
        )
      }
    }
    ClickTracker.Holder.INSTANCE.afterClick(v)
  }

}
