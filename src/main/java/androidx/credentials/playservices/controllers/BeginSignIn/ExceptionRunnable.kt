/*
 * Runs one of three actions chosen by type. Type 0 passes the exception held in a Ref to the
 * controller's onError, type 1 hands a string to a TextCallback, and any other value calls e_2.b.
 */
package androidx.credentials.playservices.controllers.BeginSignIn

import androidx.credentials.exceptions.GetCredentialException
import com.belrenor.callback.TextCallback
import com.vk.id.captcha.web.e_2
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class ExceptionRunnable (
    val type: Int, val target: Any?, val data: Any?
) : Runnable {
  override fun run() {
    when (type) {
      0 -> (target as CredentialProviderBeginSignInController).callback.onError((data as Ref.ObjectRef<*>).element as GetCredentialException)
      1 -> (target as TextCallback).onText(data as String)
      else -> e_2.b(target as JSONObject, data as e_2)
    }
  }
}
