/*
 * Posts a type-0 DispatchRunnable to the controller's executor, so the callback's onError gets the
 * exception on that executor rather than on the caller's thread.
 */
package androidx.credentials.playservices.controllers.BeginSignIn

import androidx.credentials.exceptions.GetCredentialException
import kotlin.jvm.functions.Function1

class ExceptionDispatcher (
    private val controller: CredentialProviderBeginSignInController
) : Function1<GetCredentialException, Unit> {
  override fun invoke(e: GetCredentialException) {
    controller.executor.execute(DispatchRunnable(0, controller, e))
  }
}
