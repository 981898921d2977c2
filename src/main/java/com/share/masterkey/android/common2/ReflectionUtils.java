package com.share.masterkey.android.common2;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public final class ReflectionUtils {
    /**
     * Set the field with the given name on the specified target object to the
     * specified <code>value</code>. An {@link IllegalAccessException} is ignored.
     * @param target the target object on which to set the field
     * @param fn the name of the field to set
     * @param value the value to set; may be <code>null</code>
     */
    public static void setFieldValue(Object target, String fn, Object value) {
        // Searches the target's class and its superclasses, stopping before Object. A null target
        // throws NullPointerException here.
        Field field = findField(target.getClass(), fn);
        if (field == null) {
            throw new IllegalArgumentException("Could not find field [" + fn + "] on target [" + target + "]");
        }
        // A final field is made accessible even when it is public in a public class, so set can
        // assign it.
        makeAccessible(field);
        try {
            field.set(target, value);
        } catch (IllegalAccessException ex) {
            return;
        }
    }

    public static Object getFieldValue(Object obj, String fn) throws IllegalAccessException, NoSuchFieldException {
        if (obj == null) {
            throw new IllegalArgumentException("[Assertion failed] - this argument is required; it must not be null");
        }
        StringAssert.assertHasText(fn);
        // Unlike setFieldValue, this looks only at the runtime class itself, so an inherited field
        // throws NoSuchFieldException.
        Field field = obj.getClass().getDeclaredField(fn);
        field.setAccessible(true);
        return field.get(obj);
    }

    private static Field findField(Class clazz, String name) {
        while (clazz != Object.class) {
            try {
                return clazz.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
            }
            clazz = clazz.getSuperclass();
        }
        return null;
    }

    /**
     * Make the given field accessible, explicitly setting it accessible if necessary.
     * The <code>setAccessible(true)</code> method is only called when the field or its
     * declaring class is not public, or when the field is final.
     * @param field the field to make accessible
     * @see java.lang.reflect.Field#setAccessible
     */
    private static void makeAccessible(Field field) {
        if (!Modifier.isPublic(field.getModifiers()) || !Modifier.isPublic(field.getDeclaringClass().getModifiers())
                || Modifier.isFinal(field.getModifiers())) {
            field.setAccessible(true);
        }
    }
}
