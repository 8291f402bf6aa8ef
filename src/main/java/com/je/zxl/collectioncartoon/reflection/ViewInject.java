/*
 * Kept at runtime because ReflectUtils reads it by reflection, scanning the declared fields of a
 * holder and its superclasses.
 */
package com.je.zxl.collectioncartoon.reflection;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a view holder field that ReflectUtils fills with the view of id rid from the holder's
 * layout.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {
    int rid();
}
