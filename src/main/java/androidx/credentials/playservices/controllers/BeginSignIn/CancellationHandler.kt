package androidx.credentials.playservices.controllers.BeginSignIn

import android.os.CancellationSignal
import androidx.credentials.playservices.controllers.CancellationGate
import kotlin.jvm.functions.Function2

/**
 * Stateless singleton that passes the signal and f to CancellationGate.runUnlessCanceled; a null signal is forwarded unchanged.
 */
object CancellationHandler : Function2<CancellationSignal?, () -> Unit, Unit> {
  override fun invoke(cancellationSignal: CancellationSignal?, f: () -> Unit) {
    CancellationGate.runUnlessCanceled(cancellationSignal, f)
  }
}
