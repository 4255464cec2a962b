package androidx.credentials.playservices.controllers.CreatePassword

import kotlin.jvm.internal.Lambda

public class LaunchFailureLambda public constructor(
    private final val controller: CredentialProviderCreatePasswordController
) : Lambda<Unit>(0), Function0<Unit> {
    /**
     * Posts type 0 of CreatePasswordMiscRunnable to the g executor, which reports the launch
     * failure through f.onError.
     */
    public override fun invoke() {
        this.controller.g.execute(
            CreatePasswordMiscRunnable(
                this.controller,
                0
            )
        )
    }
}
