package androidx.credentials.playservices.controllers.CreatePassword

import android.os.CancellationSignal
import androidx.credentials.playservices.controllers.CancellationGate
import kotlin.jvm.internal.Lambda

/**
 * A stateless singleton that passes the nullable CancellationSignal and the callback unchanged to
 * CancellationGate.runUnlessCanceled.
 */
public object CancelableOperationLambda : Lambda<Unit>(2), Function2<CancellationSignal?, Function0<Unit>, Unit> {
    public override fun invoke(cancellationSignal: CancellationSignal?, f: Function0<Unit>) {
        CancellationGate.runUnlessCanceled(cancellationSignal, f)
    }
}
