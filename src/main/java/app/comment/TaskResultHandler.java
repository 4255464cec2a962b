package app.comment;

import com.google.android.gms.tasks.Task;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import app.tasks.TaskCallback;
import app.tasks.TaskContinuation;

/**
 * owner is a CommentPresenter for accept and a TaskCallback for onTaskComplete. An instance works
 * only for the interface that matches it.
 */
public final class TaskResultHandler implements Consumer, TaskContinuation {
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
    public Object onTaskComplete(final Task task) {
        // When n() is true, j() goes to setResult. Otherwise a non-null i() goes to setException.
        // If neither holds, the owner hears nothing.
        if (task.n()) {
            ((TaskCallback) this.owner).setResult(task.j());
        } else if (task.i() != null) {
            ((TaskCallback) this.owner).setException(task.i());
        }
        return null;
    }
}
