/*
 * When invoked, passes a LaunchFailedRunnable built for its controller to the execute method of
 * controller.i(), so the failure report runs there.
 */
package androidx.credentials.playservices.controllers.BeginSignIn

import kotlin.jvm.internal.Lambda

public class LaunchFailedLambda public constructor(
    private final val controller: CredentialProviderBeginSignInController
) : Lambda<Unit>(0), Function0<Unit> {
    public override fun invoke() {
        this.controller.i().execute(LaunchFailedRunnable(this.controller))
    }
}
