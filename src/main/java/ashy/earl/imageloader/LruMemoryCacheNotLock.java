package ashy.earl.imageloader;

import android.graphics.Bitmap;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 封装LinkedHashMap，用来做需要检查更新的图片缓存，并且不处理并发！！
 */
public class LruMemoryCacheNotLock implements MemoryCache<String,LruMemoryCacheNotLock.BitmapInfo>{

    /**
     * The third constructor argument true puts entries in access order, so get() moves an entry to
     * the tail and the head is the least recently used.
     */
    private LinkedHashMap<String,BitmapInfo> mCache = new LinkedHashMap<String, BitmapInfo>(10,0.75f,true);
    private int mMaxSize;
    private int mSize;
    /**
     * Looked up by reflection because eldest() is not public API; if the lookup fails this stays
     * null and trim() takes the first entry in iteration order instead.
     */
    private Method mEldest;

    /**
     * Create a lru memory cache instance.
     *
     * @param maxSize Max cache size in bytes.
     * @throws java.lang.IllegalArgumentException if <i>maxSize <= 0</i>
     */
    public LruMemoryCacheNotLock(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.mMaxSize = maxSize;
        try {
            mEldest = mCache.getClass().getDeclaredMethod("eldest",(Class[])null);
        } catch (NoSuchMethodException e) {}
    }

    public BitmapInfo get(String key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }

        return mCache.get(key);
    }

    public void put(String key,BitmapInfo value) {
        if (key == null || value == null) {
            throw new NullPointerException("key == null || value == null");
        }

        // The new value's size is added before the replaced one is subtracted, so replacing a key
        // never counts both bitmaps.
        BitmapInfo old = mCache.put(key,value);
        mSize += sizeOf(value);
        if (old != null) {
            mSize -= sizeOf(old);
        }

        // Trimming runs after every put, so one bitmap larger than maxSize evicts everything,
        // itself included.
        trim(mMaxSize);
    }

    /**
     * 缩小缓存到指定缓存大小
     * @param maxSize 最大可使用缓存
     */
    private void trim(int maxSize) {
        while (true) {
            // A negative total, or a nonzero total with no entries, means sizeOf() gave different
            // results for the same bitmap between put and remove.
            if (mSize < 0 || (mCache.isEmpty() && mSize != 0)) {
                throw new IllegalStateException(getClass().getName() + ".sizeOf() is reporting inconsistent results!");
            }

            if (mSize <= maxSize || mCache.isEmpty()) {
                break;
            }
            Map.Entry<String,BitmapInfo> toEvict = null;
            try {
                // Any reflection failure, a null mEldest included, leaves toEvict null; the first
                // entry in iteration order, the least recently used, is evicted instead.
                toEvict = (Map.Entry<String, BitmapInfo>) mEldest.invoke(mCache,(Object[])null);
            } catch (Exception e) {
            }
            if(toEvict == null)
                toEvict = mCache.entrySet().iterator().next();
            final String key = toEvict.getKey();
            final BitmapInfo value = toEvict.getValue();
            mCache.remove(key);
            mSize -= sizeOf(value);
        }
    }

    public void remove(String key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }

        BitmapInfo old = mCache.remove(key);
        if (old != null) {
            mSize -= sizeOf(old);
        }
    }

    public void clear() {
        // Only clear() takes this lock; get, put and remove are unsynchronized, so callers must
        // serialize access themselves.
        synchronized (this) {
            mCache.clear();
            mSize = 0;
        }
    }

    private static int sizeOf(BitmapInfo bitmap) {
        // Bytes of pixel data: for example 100 rows of 400 bytes count as 40000.
        return bitmap.bitmap.getRowBytes() * bitmap.bitmap.getHeight();
    }

    public static class BitmapInfo{
        public Bitmap bitmap;
        public String etag;
        public String lastModifyTime;
        public long serverDate;
        public long expiredTime;

        public boolean shouldCheckupdate(){
            // True when the server gave a validator, or when the expiry lies before the server's
            // own date.
            return etag != null || lastModifyTime != null || (expiredTime < serverDate);
        }
    }
}
