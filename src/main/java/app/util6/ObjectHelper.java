package app.util6;

import java.util.Arrays;

public final class ObjectHelper {
    /**
     * Builds strings such as "Name{a=1, b=x}" from a linked list of name/value holders.
     */
    public static final class ToStringHelper {
        public final String className;
        /**
         * head is an empty sentinel, so output starts at head.next. tail always points at the last
         * holder added.
         */
        public final ValueHolder head = new ValueHolder();
        public ValueHolder tail;

        public static final class ValueHolder {
            public Object value;
            public String name;
            public ValueHolder next;
        }

        public ToStringHelper(String str) {
            this.tail = this.head;
            this.className = str;
        }

        @Override
        public final String toString() {
            StringBuilder stringBuilder = new StringBuilder(32);
            stringBuilder.append(this.className).append('{');
            // The separator is empty before the first field and ", " after it.
            Object obj = "";
            for (ValueHolder valueHolder = this.head.next; valueHolder != null; valueHolder = valueHolder.next) {
                Object obj2 = valueHolder.value;
                stringBuilder.append(obj);
                obj = ", ";
                // A holder with a null name prints its value alone.
                if (valueHolder.name != null) {
                    stringBuilder.append(valueHolder.name).append('=');
                }
                if (obj2 == null || !obj2.getClass().isArray()) {
                    stringBuilder.append(obj2);
                } else {
                    // Wrapping the array in an Object[] lets deepToString handle primitive arrays.
                    // The outer brackets are then cut off, so "[[1, 2]]" becomes "[1, 2]".
                    String arrayString = Arrays.deepToString(new Object[]{obj2});
                    stringBuilder.append(arrayString, 1, arrayString.length() - 1);
                }
            }
            return stringBuilder.append('}').toString();
        }

        /**
         * These helpers take the value first and the name second.
         */
        public final void addInt(int i, String str) {
            addHolder(String.valueOf(i), str);
        }

        public final void addBoolean(String str, boolean z) {
            addHolder(String.valueOf(z), str);
        }

        public final void addHolder(Object obj, String str) {
            ValueHolder valueHolder = new ValueHolder();
            this.tail.next = valueHolder;
            this.tail = valueHolder;
            valueHolder.value = obj;
            valueHolder.name = str;
        }
    }

    public static boolean equal(Object obj, Object obj2) {
        // True for two nulls. A null first argument equals only null.
        return obj == obj2 || (obj != null && obj.equals(obj2));
    }

    public static ToStringHelper toStringHelper(Object obj) {
        return new ToStringHelper(obj.getClass().getSimpleName());
    }
}
