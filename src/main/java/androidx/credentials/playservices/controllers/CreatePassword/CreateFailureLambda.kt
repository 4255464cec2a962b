/*
 * A one-argument function that takes a CreateCredentialException and passes a type-0
 * CreatePasswordDispatchRunnable, carrying the controller and that exception, to controller.g's
 * execute method; when run, that runnable calls the controller's f.onError.
 */
package androidx.credentials.playservices.controllers.CreatePassword

import androidx.credentials.exceptions.CreateCredentialException
import kotlin.jvm.internal.Lambda

public class CreateFailureLambda public constructor(
    private final val controller: CredentialProviderCreatePasswordController
) : Lambda<Unit>(1), Function1<CreateCredentialException, Unit> {
    public override fun invoke(createCredentialException: CreateCredentialException) {
        this.controller.g.execute(
            CreatePasswordDispatchRunnable(
                0,
                this.controller,
                createCredentialException
            )
        )
    }
}
