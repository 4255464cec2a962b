/*
 * Handles the close button of the time-limited points task countdown dialog. It dismisses the
 * activity's countdown dialog and reports a close_button click event. All of this sits between the
 * click tracker's before and after calls.
 */
package com.brilatia.aegon.main.base

import tracking.ClickTracker
import android.view.View
import com.brilatia.aegon.push.PushData
import com.brilatia.aegon.statistics.datong.DatongTracker
import kotlin.jvm.internal.Ref

class CountDownCloseListener(
  val activity: BaseActivity,
  val pushData: PushData,
  val contentRef: Ref.ObjectRef<String?>
) : View.OnClickListener {
  override fun onClick(v: View?) {
    ClickTracker.Holder.INSTANCE.beforeClick(v)
    activity.run {
      BaseActivity.dismiss(pointsTipsCountDownDialogWindow)
      // contentRef is read at click time, so text set after the listener was built is still
      // reported. A null value becomes an empty string.
      DatongTracker.reportEvent("clck", mutableMapOf(
        "eid" to "close_button",
        "scene" to getScene(),
        "pop_type" to "time_limit_point_task",
        "pop_first_type" to "1",
        "pop_id" to pushData.id,
        "message_text_content" to contentRef.element.orEmpty(),
        "pop_content" to contentRef.element.orEmpty(),
      ))
    }
    ClickTracker.Holder.INSTANCE.afterClick(v)
  }

}
