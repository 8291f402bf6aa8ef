/*
 * Stores reflected methods per integer state and replays them against any target object.
 * Registration and triggering share one map. Each state's list keeps registration order, which is
 * also the order of the calls.
 */
package com.je.zxl.collectioncartoon.proxy;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps methods registered per lifecycle state and calls them on a target when that state fires.
 */
public class MethodInjectProxy {
    private final Map<Integer, List<Method>> methods = new HashMap<>();

    /**
     * Registers method for state; returns false if it was already registered there.
     */
    public boolean addMethodState(Method method, int state) {
        List<Method> list = methods.get(state);
        if (list == null) {
            list = new ArrayList<>();
            methods.put(state, list);
        }
        // contains uses Method.equals, so the same method reflected twice counts as a duplicate.
        if (list.contains(method)) return false;
        // The method is made accessible once, here, so private methods can be invoked later.
        method.setAccessible(true);
        return list.add(method);
    }

    public void triggerOnState(Object target, int state) {
        triggerOnState(target, state, null);
    }

    /**
     * Calls the methods registered for state on target, passing arg to those that take one
     * parameter.
     */
    public void triggerOnState(Object target, int state, Object arg) {
        List<Method> list = methods.get(state);
        if (list == null) return;
        for (Method method : list) {
            try {
                // Zero-parameter methods are invoked without arg; the others receive arg as their
                // only argument.
                if (method.getParameterTypes().length == 0) {
                    method.invoke(target);
                } else {
                    method.invoke(target, arg);
                }
            } catch (Exception e) {
                // Reflection failures, including exceptions thrown by the invoked method, are
                // rethrown unchecked, and the remaining methods for the state are not called.
                throw new RuntimeException(e);
            }
        }
    }
}
