package androidx.credentials.playservices.controllers.CreatePassword

import androidx.credentials.c_2
import androidx.credentials.e_2
import kotlin.jvm.internal.Lambda

public class CreateSuccessLambda public constructor(
    private final val controller: CredentialProviderCreatePasswordController,
    response: e_2
) : Lambda<Unit>(0), Function0<Unit> {
    /**
     * The e_2 argument is stored as c_2, the type that CreatePasswordResultRunnable type 0 casts
     * its argument to.
     */
    private final val response: c_2 = response

    /**
     * onResult of the controller's f callback runs on the controller's g executor, not on the
     * calling thread.
     */
    public override fun invoke() {
        this.controller.g.execute(
            CreatePasswordResultRunnable(
                0,
                this.controller.f,
                this.response
            )
        )
    }
}
