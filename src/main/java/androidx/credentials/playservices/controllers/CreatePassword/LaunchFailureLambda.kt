package androidx.credentials.playservices.controllers.CreatePassword

import androidx.credentials.exceptions.CreateCredentialUnknownException
import kotlin.jvm.internal.Lambda

public class LaunchFailureLambda public constructor(
    private final val controller: CredentialProviderCreatePasswordController
) : Lambda<Unit>(0), Function0<Unit> {
    /**
     * Reports the launch failure as an unknown error through a type-0 CreatePasswordDispatchRunnable
     * (f.onError) on the g executor. The message points callers to a non-Activity context as the
     * likely cause.
     */
    public override fun invoke() {
        this.controller.g.execute(
            CreatePasswordDispatchRunnable(
                0,
                this.controller,
                CreateCredentialUnknownException(
                    "Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."
                )
            )
        )
    }
}
