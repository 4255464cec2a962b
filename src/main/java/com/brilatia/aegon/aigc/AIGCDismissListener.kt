/*
 * Restores the hosting activity's status bar when a dialog closes, then forwards the dismiss to
 * the optional delegate. The icon style is derived from the theme's colorPrimaryDark attribute,
 * which is resolved against the activity.
 */
package com.brilatia.aegon.aigc

import android.app.Activity
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import com.brilatia.aegon.pages.AIGCMainDismissListener
import com.brilatia.aegon.utils.AttrUtils
import com.yalantis.ucrop.R
import statusbar.StatusBarUtils

class AIGCDismissListener(
  val owner: AIGCManager,
  activity: FragmentActivity,
  delegate: AIGCMainDismissListener?,
) : DialogInterface.OnDismissListener {
  val activity: Activity = activity
  val delegate: DialogInterface.OnDismissListener? = delegate

  override fun onDismiss(di: DialogInterface?) {
    StatusBarUtils.setLightStatusBarIcons(
        activity.window,
        AttrUtils.getThemeColor(R.attr.colorPrimaryDark, activity),
    )
    delegate?.onDismiss(di)
  }
}
