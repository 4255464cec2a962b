/*
 * ValueProvider that returns, on every get call, the object given at construction, which may be
 * null.
 */
package app.util6;

public final class ConstantSupplier implements ValueProvider<Object> {
    public final Object value;

    public ConstantSupplier(Object value) {
        this.value = value;
    }

    @Override
    public final Object get() {
        return value;
    }
}
