package ashy.earl.imageloader;

/**
 * Interface for memory cache
 */
public interface MemoryCache<K,V> {

    /** Returns value by key. If there is no value for key then null is returned. */
    V get(K key);

    /** Caches <code>value</code> for <code>key</code>. */
    void put(K key,V value);

    /** Removes item by <code>key</code> */
    void remove(K key);

    /** Remove all items from cache */
    void clear();
}
