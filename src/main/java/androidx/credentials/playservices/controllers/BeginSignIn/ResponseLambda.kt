/*
 * Posts a task to the controller's executor that hands the stored GetCredentialResponse to the
 * callback's onResult on that executor.
 */
package androidx.credentials.playservices.controllers.BeginSignIn

import androidx.credentials.GetCredentialResponse
import kotlin.jvm.functions.Function0

class ResponseLambda(
        private val controller: CredentialProviderBeginSignInController,
        private val response: GetCredentialResponse
) : Function0<Unit> {
  override fun invoke() {
    controller.executor.execute { controller.callback.onResult(response) }
  }
}
