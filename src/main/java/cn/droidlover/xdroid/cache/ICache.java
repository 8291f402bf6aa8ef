/*
 * Declares a cache keyed by strings that holds arbitrary objects, with lookup, insert, remove and
 * clear.
 */
package cn.droidlover.xdroid.cache;

public interface ICache {
    void clear();

    boolean contains(String key);

    Object get(String key);

    void put(String key, Object value);

    void remove(String key);
}
