/*
 * Opens the save-password UI from a SavePasswordResult through the hidden activity, with no
 * fill-in intent, zero flags and the given requestCode.
 */
package androidx.credentials.playservices

import android.content.IntentSender
import com.google.android.gms.auth.api.identity.SavePasswordResult
import kotlin.jvm.functions.Function1

class SavePasswordResultHandler(
    private val activity: HiddenActivity,
    private val requestCode: Int
) : Function1<SavePasswordResult, Unit> {
  override fun invoke(result: SavePasswordResult) {
    try {
      activity.c = true
      activity.startIntentSenderForResult(result.w0().intentSender, requestCode, null, 0, 0, 0, null)
    } catch (e: IntentSender.SendIntentException) {
      // Send failures go to a tagged CREATE_UNKNOWN; b must be non-null, or !! throws.
      activity.a(activity.b!!, "CREATE_UNKNOWN", "During save password, found UI intent sender failure: ${e.message}")
    }
  }
}
