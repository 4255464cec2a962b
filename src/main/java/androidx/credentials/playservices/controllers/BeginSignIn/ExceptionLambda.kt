/*
 * Posts a type-0 ExceptionRunnable to the controller's executor; the Ref's element is read only
 * when that runnable runs, so it must hold a non-null exception by then.
 */
package androidx.credentials.playservices.controllers.BeginSignIn

import androidx.credentials.exceptions.GetCredentialException
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

class ExceptionLambda(
    private val controller: CredentialProviderBeginSignInController,
    private val exception: Ref.ObjectRef<GetCredentialException?>
) : Function0<Unit> {

  override fun invoke() {
    controller.executor.execute(ExceptionRunnable(0, controller, exception))
  }
}
