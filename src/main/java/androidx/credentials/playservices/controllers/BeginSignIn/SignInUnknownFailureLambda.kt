package androidx.credentials.playservices.controllers.BeginSignIn

import androidx.credentials.exceptions.GetCredentialUnknownException
import kotlin.jvm.internal.Lambda

public class SignInUnknownFailureLambda public constructor(
    private final val controller: CredentialProviderBeginSignInController,
    private final val e: GetCredentialUnknownException
) : Lambda<Unit>(0), Function0<Unit> {
    /**
     * Posts a type-0 SignInUnknownDispatchRunnable with the controller's h() callback to the
     * controller's i() executor, so onError receives the exception on that executor.
     */
    public override fun invoke() {
        this.controller.i().execute(
            SignInUnknownDispatchRunnable(
                0,
                this.controller.h(),
                this.e
            )
        )
    }
}
