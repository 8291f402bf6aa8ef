/*
 * Single-method callback that receives one untyped value, which the receiver must cast itself.
 */
package cn.droidlover.xdroid.kit;

public interface SimpleCallback {
    void action(Object value);
}
