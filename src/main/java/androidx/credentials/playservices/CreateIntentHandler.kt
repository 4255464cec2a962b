/*
 * Launches the sender of a credential-creation PendingIntent from the hidden activity, keyed by
 * requestCode so the result comes back under that code.
 */
package androidx.credentials.playservices

import android.app.PendingIntent
import android.content.IntentSender
import kotlin.jvm.functions.Function1

class CreateIntentHandler(
    private val activity: HiddenActivity,
    private val requestCode: Int
) : Function1<PendingIntent, Unit> {
  override fun invoke(result: PendingIntent) {
    try {
      activity.c = true
      activity.startIntentSenderForResult(result.intentSender, requestCode, null, 0, 0, 0, null)
    } catch (e: IntentSender.SendIntentException) {
      // A send failure goes to a tagged CREATE_UNKNOWN; b must be non-null here.
      activity.a(activity.b!!, "CREATE_UNKNOWN", "During public key credential, found IntentSender failure on public key creation: ${e.message}")
    }
  }
}
