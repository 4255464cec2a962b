/*
 * Handles a dialog button according to type. Type 0 reports a cancel click for the View in param,
 * using extra as the event map. Any other value opens character creation for the fragment in
 * param, using the character ID from extra. Because of the casts, param and extra must match the
 * chosen type, or onClick throws ClassCastException.
 */
package com.brilatia.components.xinstaller

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import com.brilatia.aegon.aigc.pages.character.edit.AigcCharacterEditFragment
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppNavigator
import com.zendedex.community.R

class DialogClickListener(
  @JvmField val type: Int,
  @JvmField val param: Any?,
  @JvmField val extra: Any?
) : DialogInterface.OnClickListener {

  override fun onClick(dialog: DialogInterface?, which: Int) {
    when (type) {
      // Cancel button: report the click on the given view
      0 -> {
        // Element params are attached to the view before the click event is reported.
        DatongTracker.setElementParams(
            param as View,
            "cancel_button",
            extra as Map<String, Any?>?,
            false
        )
        DatongTracker.reportEvent("clck", param, extra as MutableMap<String, Any?>?, null)
      }
      // Otherwise open character creation for the edited character
      else -> {
        AppNavigator.navigateToFragmentSimple(
            (param as AigcCharacterEditFragment).requireContext(),
            R.id.characterCreateFragment,
            Bundle().apply {
              putLong(
                  "characterID",
                  (extra as AigcCharacterEditFragment.Param).characterId
              )
              putString("template_id", "")
            },
            false
        )
      }
    }
  }
}
