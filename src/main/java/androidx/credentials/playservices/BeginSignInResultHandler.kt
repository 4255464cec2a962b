/*
 * Starts the one-tap sign-in UI from a BeginSignInResult through the hidden activity, under the
 * given requestCode.
 */
package androidx.credentials.playservices

import android.content.IntentSender
import com.google.android.gms.auth.api.identity.BeginSignInResult
import kotlin.jvm.functions.Function1

class BeginSignInResultHandler(
    private val activity: HiddenActivity,
    private val requestCode: Int
) : Function1<BeginSignInResult, Unit> {
  override fun invoke(result: BeginSignInResult) {
    try {
      activity.c = true
      activity.startIntentSenderForResult(result.w0().intentSender, requestCode, null, 0, 0, 0, null)
    } catch (e: IntentSender.SendIntentException) {
      // If sending fails, b must be non-null, or !! throws before a is called.
      activity.a(activity.b!!, "GET_UNKNOWN", "During begin sign in, one tap ui intent sender failure: ${e.message}")
    }
  }
}
