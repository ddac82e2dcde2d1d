/*
 * Keeps up to ten ad holders in a process-wide LRU cache keyed by string, created lazily by
 * getInstance. The cache destroys any holder it drops, whether by eviction or by replacement under
 * the same key.
 */
package app.ads.sdk.model;

import androidx.collection.LruCache;

import com.weather.forecast.AdHolder;

/**
 * LRU cache of ad holders; evicted holders are destroyed.
 */
public class AdConfigCache {

    public LruCache<String, AdHolder> cache;
    public volatile static AdConfigCache instance;

    public AdConfigCache() {
        cache = new LruCache<String, AdHolder>(10) {
            @Override
            public void entryRemoved(boolean evicted, String key,
                                     AdHolder oldValue, AdHolder newValue) {
                super.entryRemoved(evicted, key, oldValue, newValue);

                if (oldValue != null) {
                    oldValue.destory();
                }
            }
        };
    }

    /**
     * Double-checked locking on the volatile field gives every caller the same instance.
     */
    public static AdConfigCache getInstance() {
        if (instance == null) {
            synchronized (AdConfigCache.class) {
                if (instance == null) {
                    instance = new AdConfigCache();
                }
            }
        }
        return instance;
    }

    public synchronized void putEntry(String key, AdHolder adHolder) {
        cache.put(key, adHolder);
    }

    /**
     * A hit also marks the entry as most recently used, so it is evicted last.
     */
    public synchronized AdHolder getEntry(String key) {
        return cache.get(key);
    }
}
