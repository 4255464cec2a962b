package app.callback;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A list of listeners that an action is run on, one listener after the other; listeners may be
 * added or removed while it runs.
 */
public final class CallbackList<T> {

    /** What is done with each listener. */
    public interface Action<T> {
        void invoke(T listener);
    }

    private final CopyOnWriteArrayList<T> listeners = new CopyOnWriteArrayList<>();

    public void forEach(Action<T> action) {
        for (T listener : listeners) {
            action.invoke(listener);
        }
    }
}
