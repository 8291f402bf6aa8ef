/*
 * Creates view holders by reflection. It makes an instance with the no-argument constructor,
 * inflates the layout the holder names, then walks the class and its superclasses to assign views
 * to annotated fields. getTypeClass recovers a class from a generic superclass's type argument,
 * which injectViewHolderFull can then take.
 */
package com.je.zxl.collectioncartoon.reflection;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.je.zxl.collectioncartoon.base.IViewHolder;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Builds view holders: inflates the holder's layout and fills its @ViewInject fields.
 */
public class ReflectUtils {

    /**
     * Creates a clazz instance, inflates its getRId() layout (not attached to parent), sets it as
     * the root view and fills every @ViewInject field with the view of that id.
     */
    public static <T extends IViewHolder> T injectViewHolder(Class<T> clazz, LayoutInflater inflater, ViewGroup parent) {
        try {
            // Needs an accessible no-argument constructor. Without one the call fails with
            // IllegalStateException.
            T holder = clazz.getDeclaredConstructor().newInstance();
            // Passing parent with false lets the root's layout params resolve against parent
            // without adding the view to it.
            View root = inflater.inflate(holder.getRId(), parent, false);
            holder.setRootView(root);
            // Walking up through the superclasses also fills fields declared in base holders,
            // which getDeclaredFields on clazz alone would miss.
            for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    ViewInject inject = field.getAnnotation(ViewInject.class);
                    if (inject != null) {
                        field.setAccessible(true);
                        // An id missing from the layout stores null in the field instead of
                        // failing.
                        field.set(holder, root.findViewById(inject.rid()));
                    }
                }
            }
            return holder;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot build view holder " + clazz.getName(), e);
        }
    }

    /**
     * The fragment form of injectViewHolder; returns null when there is no holder class.
     */
    public static <T extends IViewHolder> IViewHolder injectViewHolderFull(Class<T> clazz, Fragment fragment,
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return clazz == null ? null : injectViewHolder(clazz, inflater, container);
    }

    /**
     * The first class type argument of obj's nearest parameterized superclass (for
     * MyFragment extends BasicFragments&lt;Frag_myfragment&gt; that is Frag_myfragment), or null.
     */
    public static Class<?> getTypeClass(Object obj) {
        for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                // Only the first type argument counts. A type variable or a parameterized argument
                // is passed over, and the search moves to the next superclass.
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (arg instanceof Class) return (Class<?>) arg;
            }
        }
        return null;
    }
}
