package com.je.zxl.collectioncartoon.cache.memory;

import java.util.Collection;

/***
 * Represents aware of memory cache which is able to store mapping "key-value"
 *
 *
 */
public interface MemoryCacheAware<K, V> {
	/***
	 * Puts value into cache by key
	 *
	 * @param key   Key to mapping value in cache
	 * @param value Value for caching
	 * @return <b>true</b> if value was put into cache successfully, <b>false</b> if value was not put into cache
	 */
	public boolean put(K key, V value);

	/*** @return Cached value or <b>null</b> if no value is cached by passed key */
	public V get(K key);

	/**
	 * Removes whatever value is mapped to the key.
	 */
	public void remove(K key);

	/**
	 * Returns the keys the cache currently holds.
	 */
	public Collection<K> keys();

	/**
	 * Empties the cache of all mappings.
	 */
	public void clear();
}
