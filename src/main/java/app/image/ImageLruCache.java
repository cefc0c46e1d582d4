/*
 * An LRU cache whose sizing and eviction depend on cacheType. With type 0 it holds Bitmaps keyed
 * by String, measures entries in kilobytes and recycles each bitmap that leaves the cache. Other
 * types keep LruCache defaults, where each entry counts as one.
 */
package app.image;

import android.graphics.Bitmap;
import android.util.Log;
import android.util.LruCache;

public final class ImageLruCache extends LruCache {
   // 0 selects the bitmap cache behaviour; any other value keeps the base cache behaviour
   public final int cacheType;

   public ImageLruCache(int cacheSize, int cacheType) {
      super(cacheSize);
      this.cacheType = cacheType;
   }

   @Override
   public void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
      switch (this.cacheType) {
         case 0: {
            String imageKey = (String) key;
            Bitmap bitmap = (Bitmap) oldValue;
            super.entryRemoved(evicted, imageKey, bitmap, newValue);
            String message = "evicting : " + imageKey;
            if (Log.isLoggable("ImageCachingService", Log.VERBOSE)) {
               Log.v("ImageCachingService", message);
            }
            // LruCache also calls this when an entry is replaced or removed explicitly, so any
            // bitmap taken out of the cache is recycled and must not be drawn afterwards.
            bitmap.recycle();
            return;
         }
         default:
            super.entryRemoved(evicted, key, oldValue, newValue);
            return;
      }
   }

   @Override
   public int sizeOf(Object key, Object value) {
      switch (this.cacheType) {
         case 0:
            // For example, a 1000x1000 ARGB_8888 bitmap holds 4,000,000 bytes and counts as 3906;
            // integer division makes bitmaps under 1024 bytes count as 0.
            return ((Bitmap) value).getByteCount() / 1024;
         default:
            return super.sizeOf(key, value);
      }
   }
}
