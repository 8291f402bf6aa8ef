/*
 * Checked, so RefObject callers must handle every failure; the cause holds the underlying
 * reflection error.
 */
package com.je.zxl.collectioncartoon.reflection;

/**
 * Thrown by RefObject when a field or method cannot be found or used.
 */
public class RefException extends Exception {
    public RefException(Throwable cause) {
        super(cause);
    }
}
