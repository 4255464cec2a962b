/*
 * Supplies the center and detail shortcut hint counts. They are read once from shell settings and
 * cached in field, or set to IntPair(2, 1) when they cannot be read.
 */
package com.brilatia.aegon.minigames.shortcut

import com.brilatia.aegon.minigames.dialog.IntPair
import com.community.application.CommunityApplicationLike
import app.shell.ShellSettings

object ShortcutConfig {

  val hintCounts: IntPair
    get() {
      // Both settings must be present and numeric. A missing value throws at !! and a non-numeric
      // one at toInt, and either makes both counts fall back. The fallback is cached too, so the
      // settings are read again only after field is set back to null.
      var counts = ShortcutConfig.field
      if (counts == null) {
        try {
          counts = IntPair(
            ShellSettings.getDataString(
              CommunityApplicationLike.getContext(),
              "miniGameCenterShortcutHintCount"
            )!!.toInt(),
            ShellSettings.getDataString(
              CommunityApplicationLike.getContext(),
              "miniGameDetailShortcutHintCount"
            )!!.toInt()
          )
          ShortcutConfig.field = counts
        } catch (e: Exception) {
          e.printStackTrace()
        }
      }
      return ShortcutConfig.field ?: hintCountsInstance.value.also { ShortcutConfig.field = it }
    }

  var field: IntPair? = null;

  val hintCountsInstance: Lazy<IntPair> = lazy { IntPair(2, 1) }
}
