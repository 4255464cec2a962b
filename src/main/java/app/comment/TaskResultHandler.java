package app.comment;

import com.google.android.gms.tasks.Task;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Continuation;

/**
 * owner is a CommentPresenter for accept and a TaskCompletionSource for then. An instance works
 * only for the interface that matches it.
 */
public final class TaskResultHandler implements Consumer, Continuation {
    public final Object owner;

    public TaskResultHandler(final Object owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object o) {
        Disposable event = (Disposable) o;
        ((CommentPresenter) this.owner).addDisposable(event);
    }

    @Override
    public Object then(final Task task) {
        // A successful task's result goes to setResult. Otherwise a non-null exception goes to setException.
        // If neither holds, the owner hears nothing.
        if (task.isSuccessful()) {
            ((TaskCompletionSource) this.owner).setResult(task.getResult());
        } else if (task.getException() != null) {
            ((TaskCompletionSource) this.owner).setException(task.getException());
        }
        return null;
    }
}
