/*
 * Follows a dotted path of field names through an object graph by reflection and returns the final
 * value, or null when any step cannot be resolved.
 */
package com.brilatia.aegon.utils;

import java.lang.reflect.Field;

public final class FieldPathReader {
    /**
     * For each segment, the field is looked up on the current value's class and then its
     * superclasses, stopping before Object. For example, "a.b" returns field b of the value held
     * in field a. Null comes back for a null start, a missing field, an access failure or a null
     * intermediate value. Primitive values come back boxed.
     */
    public static Object getFieldByPath(Object object, String fieldPath) throws NoSuchFieldException {
        if (object == null) {
            return null;
        }
        String[] fields = fieldPath.split("\\.");
        for (String fieldName : fields) {
            Field field = null;
            Class<?> clazz = object.getClass();
            while (clazz != null && clazz != Object.class) {
                try {
                    field = clazz.getDeclaredField(fieldName);
                    break;
                } catch (NoSuchFieldException e) {
                    clazz = clazz.getSuperclass();
                }
            }
            if (field == null) {
                return null;
            }
            field.setAccessible(true);
            try {
                object = field.get(object);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return null;
            }
            if (object == null) {
                return null;
            }
        }
        return object;
    }
}
