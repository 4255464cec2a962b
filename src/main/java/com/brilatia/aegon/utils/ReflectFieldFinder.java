/*
 * Finds a field by name on a class or any of its ancestors and makes it accessible.
 */
package com.brilatia.aegon.utils;

import java.lang.reflect.Field;

public final class ReflectFieldFinder {
    /**
     * Walks up the superclass chain, including Object, and returns the first declared match after
     * making it accessible. If nothing matches, the exception names the starting class.
     */
    public static Field findField(Class<?> clazz, String fieldName) throws NoSuchFieldException {
        Class<?> currentClass = clazz;
        while (currentClass != null) {
            try {
                Field field = currentClass.getDeclaredField(fieldName);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                return field;
            } catch (NoSuchFieldException e) {
                currentClass = currentClass.getSuperclass();
            }
        }
        throw new NoSuchFieldException("Field " + fieldName + " not found in " + clazz);
    }

}
