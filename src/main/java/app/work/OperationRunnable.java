package app.work;

import androidx.work.Operation;
import androidx.work.impl.OperationImpl;
import androidx.work.impl.WorkManagerImpl;

/**
 * Prunes finished work that nothing depends on and passes Operation.SUCCESS, or FAILURE with the
 * thrown error, to future.
 */
public final class OperationRunnable implements Runnable {
    public final WorkManagerImpl processor;
    public final OperationImpl future = new OperationImpl();

    public OperationRunnable(WorkManagerImpl processor) {
        this.processor = processor;
    }

    @Override
    public final void run() {
        OperationImpl future2 = this.future;
        try {
            this.processor.getWorkDatabase().workSpecDao().pruneFinishedWorkWithZeroDependentsIgnoringKeepForAtLeast();
            future2.setState(Operation.SUCCESS);
        } catch (Throwable th) {
            future2.setState(new Operation.State.FAILURE(th));
        }
    }
}
