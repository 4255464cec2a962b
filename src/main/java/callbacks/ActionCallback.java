package callbacks;

import io.reactivex.functions.Consumer;

/**
 * An Rx consumer of any value: the callbacks hand the value on to the object they were made for.
 */
public interface ActionCallback extends Consumer<Object> {
}
