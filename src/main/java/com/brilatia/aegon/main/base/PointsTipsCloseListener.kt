/*
 * Handles the close button of the points award tips dialog. It dismisses pointsTipsDialogWindow
 * and reports a close_button event carrying the push id, order id and points. All of this runs
 * inside the click tracking calls.
 */
package com.brilatia.aegon.main.base

import tracking.ClickTracker
import android.view.View
import com.brilatia.aegon.push.PushData
import com.brilatia.aegon.statistics.datong.DatongTracker
import kotlin.jvm.internal.Ref

class PointsTipsCloseListener(
  val activity: BaseActivity,
  val pushData: PushData,
  val orderIdRef: Ref.ObjectRef<String?>,
  val pointsRef: Ref.ObjectRef<String?>,
  val contentRef: Ref.ObjectRef<String?>
) : View.OnClickListener {
  override fun onClick(v: View?) {
    ClickTracker.Holder.INSTANCE.beforeClick(v)
    activity.run {
      BaseActivity.dismiss(pointsTipsDialogWindow)
      // pushData.id fills both task_id and pop_id. Each ref is read at click time, and a null
      // value becomes an empty string.
      DatongTracker.reportEvent(
          "clck", mutableMapOf(
          "eid" to "close_button",
          "pop_type" to "buff_point_award_hint",
          "task_id" to pushData.id,
          "order_id" to orderIdRef.element.orEmpty(),
          "get_points" to pointsRef.element.orEmpty(),
          "scene" to getScene(),
          "pop_id" to pushData.id,
          "pop_first_type" to "1",
          "pop_content" to contentRef.element.orEmpty()
      )
      )
    }
    ClickTracker.Holder.INSTANCE.afterClick(v)
  }

}
