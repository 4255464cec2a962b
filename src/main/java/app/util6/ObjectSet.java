/*
 * HashSet built as a copy of a given collection, with a constant DEFAULT_MODE of 0.
 */
package app.util6;

import java.util.Collection;
import java.util.HashSet;

public final class ObjectSet<E> extends HashSet<E> {
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    public ObjectSet(Collection<? extends E> collection) {
        super(collection);
    }
}
