/*
 * Handles the function button of the countdown dialog. It dismisses the dialog, opens the link
 * held in urlRef, and then reports a function_button click event. These steps run between the
 * click tracker's before and after calls.
 */
package com.brilatia.aegon.main.base

import tracking.ClickTracker
import android.view.View
import com.brilatia.aegon.main.launcher.DeepLinkHandler
import com.brilatia.aegon.push.PushData
import com.brilatia.aegon.statistics.datong.DatongTracker
import kotlin.jvm.internal.Ref

class CountDownFunctionListener(
  val activity: BaseActivity,
  val urlRef: Ref.ObjectRef<String?>,
  val pushData: PushData,
  val contentRef: Ref.ObjectRef<String?>
) : View.OnClickListener {
  override fun onClick(v: View?) {
    ClickTracker.Holder.INSTANCE.beforeClick(v)
    activity.run {
      BaseActivity.dismiss(pointsTipsCountDownDialogWindow)
      // urlRef is read at click time, and a null value is passed on as an empty string rather than
      // skipping the jump.
      DeepLinkHandler.jumpToPage(activity, DeepLinkHandler.LinkRequest(urlRef.element.orEmpty()), false)
      DatongTracker.reportEvent("clck", mutableMapOf(
        "eid" to "function_button",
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
