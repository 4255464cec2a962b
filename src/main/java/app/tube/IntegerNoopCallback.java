/*
 * Callback whose two overrides only cast or accept their arguments, with no other effect.
 */
package app.tube;

import app.error.ServiceException;

public final class IntegerNoopCallback extends androidx.datastore.preferences.protobuf.n_2 {

    @Override
    public final void b(ServiceException exception) {

    }

    @Override
    public final void c(Object o) {
        // The cast throws ClassCastException if the value is not an Integer.
        Integer integer = (Integer) o;
    }
}
