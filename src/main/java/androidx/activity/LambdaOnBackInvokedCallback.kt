/*
 * Adapts a lambda to OnBackInvokedCallback, running it on each back invocation.
 */
package androidx.activity

import android.window.OnBackInvokedCallback

class LambdaOnBackInvokedCallback(val onBackInvoked: () -> Unit) : OnBackInvokedCallback {
    override fun onBackInvoked() {
        onBackInvoked.invoke()
    }
}
