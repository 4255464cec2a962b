/*
 * Two shared ValueProvider constants: one always returns Boolean.TRUE and the other always returns
 * Boolean.FALSE.
 */
package app.util6;

public final class BooleanSuppliers {
    public static final ValueProvider TRUE_SUPPLIER = new ValueProvider() {
        @Override
        public final Object get() {
            return Boolean.TRUE;
        }
    };
    public static final ValueProvider FALSE_SUPPLIER = new ValueProvider() {
        @Override
        public final Object get() {
            return Boolean.FALSE;
        }
    };
}
