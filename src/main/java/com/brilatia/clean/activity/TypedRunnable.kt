package com.brilatia.clean.activity

import com.brilatia.clean.activity.CleaningActivity
import com.google.android.gms.measurement.internal.z0_2
import com.zaldetro.booster.sdk.utils.ActionDispatcher

/**
 * Runs one of two tasks chosen by [typed]: 0 shows the finish page of a [CleaningActivity],
 * any other value runs a list of pending actions.
 */
class TypedRunnable(val runnable: Any, val typed: Int) : Runnable {
  override fun run() {
    when (this@TypedRunnable.typed) {
      0 -> {
        (runnable as CleaningActivity).flipper.setDisplayedChild(
          1
        )
        z0_2.b(
          "CleaningActivityLog",
          "displayGarbageCleanFinishPage success"
        )
      }
      else -> {
        // With a nonzero typed, runnable must be a List. The element type is unchecked, so a wrong
        // element fails only when it is used.
        @Suppress("UNCHECKED_CAST")
        var pendingActions = runnable as List<ActionDispatcher.PendingAction>
        // A failing action does not stop the rest. Its exception goes to its own onError.
        pendingActions.forEach { action ->
          try {
            action.action()
          } catch (e: Exception) {
            try {
              action.onFailure(e)
            } catch (e1: Exception) {
              // failures of the error handler are ignored
            }
          }
        }
      }
    }


  }
}
