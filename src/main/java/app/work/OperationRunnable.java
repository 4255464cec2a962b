package app.work;

import androidx.work.Operation;
import androidx.work.impl.p0_2;
import androidx.work.impl.q_2;

/**
 * Runs processor.c.w().c() and passes Operation.SUCCESS, or FAILURE with the thrown error, to
 * future.a.
 */
public final class OperationRunnable implements Runnable {
    public final p0_2 processor;
    public final q_2 future = new q_2();

    public OperationRunnable(p0_2 processor) {
        this.processor = processor;
    }

    @Override
    public final void run() {
        q_2 future2 = this.future;
        try {
            this.processor.c.w().c();
            future2.a(Operation.SUCCESS);
        } catch (Throwable th) {
            future2.a(new Operation.State.FAILURE(th));
        }
    }
}
