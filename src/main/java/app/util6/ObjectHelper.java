/*
 * Object utilities: a null-tolerant equality test, and a builder that collects optionally named
 * values in a singly linked list and renders them as ClassName{name=value, ...}. addHolder appends
 * at the tail, so values print in the order they were added. head is an empty sentinel node that
 * is never printed.
 */
package app.util6;

import java.util.Arrays;

public final class ObjectHelper {
    public static final class ToStringHelper {
        public final String className;
        public final ValueHolder head = new ValueHolder();
        /**
         * Last node in the chain; it starts at head, so the first append links straight after the
         * sentinel.
         */
        public ValueHolder tail;

        public static final class ValueHolder {
            public Object value;
            public String name;
            public ValueHolder next;
        }

        public ToStringHelper(String className) {
            this.tail = this.head;
            this.className = className;
        }

        @Override
        public final String toString() {
            StringBuilder stringBuilder = new StringBuilder(32);
            stringBuilder.append(this.className).append('{');
            // The separator is empty before the first entry and ", " after it, so the output has
            // no leading comma.
            Object separator = "";
            for (ValueHolder valueHolder = this.head.next; valueHolder != null; valueHolder = valueHolder.next) {
                Object value = valueHolder.value;
                stringBuilder.append(separator);
                separator = ", ";
                // Values without a name print bare, with no "name=" prefix.
                if (valueHolder.name != null) {
                    stringBuilder.append(valueHolder.name).append('=');
                }
                if (value == null || !value.getClass().isArray()) {
                    stringBuilder.append(value);
                } else {
                    // Wrapping the array in a one-element Object[] lets deepToString handle
                    // primitive and nested arrays alike, and the outer brackets are then cut off;
                    // for example, int[]{1, 2} gives "[[1, 2]]", trimmed to "[1, 2]".
                    String arrayString = Arrays.deepToString(new Object[]{value});
                    stringBuilder.append(arrayString, 1, arrayString.length() - 1);
                }
            }
            return stringBuilder.append('}').toString();
        }

        /**
         * The value is stored in its string form; note the argument order is (value, name) here
         * but (name, value) in addBoolean.
         */
        public final void addInt(int value, String name) {
            addHolder(String.valueOf(value), name);
        }

        public final void addBoolean(String name, boolean value) {
            addHolder(String.valueOf(value), name);
        }

        public final void addHolder(Object value, String name) {
            ValueHolder valueHolder = new ValueHolder();
            this.tail.next = valueHolder;
            this.tail = valueHolder;
            valueHolder.value = value;
            valueHolder.name = name;
        }
    }

    public static boolean equal(Object a, Object b) {
        // True for two nulls or the same reference; otherwise it uses a.equals(b), and it is false
        // when only a is null.
        return a == b || (a != null && a.equals(b));
    }

    public static ToStringHelper toStringHelper(Object instance) {
        // instance must not be null. An anonymous class has an empty simple name, so its output
        // starts with "{".
        return new ToStringHelper(instance.getClass().getSimpleName());
    }
}
