/*
 * Launches the sender of a sign-in PendingIntent from the hidden activity under requestCode,
 * setting c to true just before the launch.
 */
package androidx.credentials.playservices

import android.app.PendingIntent
import android.content.IntentSender
import kotlin.jvm.functions.Function1

class GetIntentHandler(
    private val activity: HiddenActivity,
    private val requestCode: Int
) : Function1<PendingIntent, Unit> {
  override fun invoke(pendingIntent: PendingIntent) {
    try {
      activity.c = true
      activity.startIntentSenderForResult(pendingIntent.intentSender, requestCode, null, 0, 0, 0, null)
    } catch (e: IntentSender.SendIntentException) {
      // On a send failure a receives GET_UNKNOWN; a null b makes !! throw first.
      activity.a(activity.b!!, "GET_UNKNOWN", "During get sign-in intent, one tap ui intent sender failure: ${e.message}")
    }
  }
}
