/*
 * Reports a failed selector-UI launch by calling onError on whatever controller.h() returns, with
 * a GetCredentialUnknownException whose message hints that the context must be Activity-based.
 */
package androidx.credentials.playservices.controllers.BeginSignIn

import androidx.credentials.exceptions.GetCredentialUnknownException

public class LaunchFailedRunnable public constructor(
    public final val controller: CredentialProviderBeginSignInController
) : Runnable {
    public override fun run() {
        this.controller.h().onError(
            GetCredentialUnknownException(
                "Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."
            )
        )
    }
}
