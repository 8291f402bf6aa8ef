/*
 * Chains reflective access. get wraps a field's value in a new RefObject, so
 * wrap(a).get("b").call("c") walks an object graph. call finds a method by its name and by its
 * argument types, and accepts matches boxed or null arguments against each parameter.
 */
package com.je.zxl.collectioncartoon.reflection;

import java.lang.reflect.Array;
import java.lang.reflect.Method;

/**
 * Wraps an object to read its public fields and call its public methods by name.
 */
public class RefObject {
    private final Object object;

    private RefObject(Object object) {
        this.object = object;
    }

    public static <T> RefObject wrap(T object) {
        return new RefObject(object);
    }

    /**
     * Wraps the value of the public field fieldName.
     */
    public RefObject get(String fieldName) throws RefException {
        try {
            // getField sees only public fields, including inherited ones. A missing field or a
            // null wrapped object ends in RefException.
            return wrap(object.getClass().getField(fieldName).get(object));
        } catch (Exception e) {
            throw new RefException(e);
        }
    }

    /**
     * Calls the first public method named methodName whose parameters accept args (a boxed
     * argument fits its primitive parameter) and returns its result.
     */
    public Object call(String methodName, Object... args) throws RefException {
        try {
            // getMethods returns methods in no fixed order, so when two overloads both accept
            // args, which one runs is not fixed.
            for (Method method : object.getClass().getMethods()) {
                if (method.getName().equals(methodName) && accepts(method.getParameterTypes(), args)) {
                    return method.invoke(object, args);
                }
            }
            // Thrown inside the try, so it also reaches the caller as a RefException.
            throw new NoSuchMethodException(object.getClass().getName() + "." + methodName);
        } catch (Exception e) {
            throw new RefException(e);
        }
    }

    private static boolean accepts(Class<?>[] types, Object[] args) {
        if (types.length != args.length) return false;
        for (int i = 0; i < types.length; i++) {
            Class<?> type = types[i];
            if (args[i] == null) {
                // A null can go to any reference parameter but never to a primitive one.
                if (type.isPrimitive()) return false;
                continue;
            }
            // The default element of a primitive array boxes to the wrapper class, e.g. int -> Integer.
            if (type.isPrimitive()) type = Array.get(Array.newInstance(type, 1), 0).getClass();
            if (!type.isInstance(args[i])) return false;
        }
        return true;
    }
}
