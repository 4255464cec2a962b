package androidx.credentials.playservices.controllers.BeginSignIn

import androidx.credentials.exceptions.GetCredentialException
import kotlin.jvm.internal.Lambda

public class SignInFailureLambda public constructor(
    private final val controller: CredentialProviderBeginSignInController,
    private final val e: GetCredentialException
) : Lambda<Unit>(0), Function0<Unit> {
    /**
     * Posts a type-0 SignInDispatchRunnable with the controller's h() callback to the controller's
     * i() executor, so onError runs there rather than on the caller's thread.
     */
    public override fun invoke() {
        this.controller.i().execute(
            SignInDispatchRunnable(
                0,
                this.controller.h(),
                this.e
            )
        )
    }
}
