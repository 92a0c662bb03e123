/*
 * A Glide LRU bitmap pool that ignores null and already recycled bitmaps instead of passing them
 * to LruBitmapPool.put. It is installed as Glide's bitmap pool by the Glide module in this
 * package.
 */
package com.evmerel.android.app.network.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;

import java.util.Set;

public class MyBitmapPool extends LruBitmapPool {
    public MyBitmapPool(long maxSize) {
        super(maxSize);
    }

    public MyBitmapPool(long maxSize, Set<Bitmap.Config> allowedConfigs) {
        super(maxSize, allowedConfigs);
    }

    @Override
    public synchronized void put(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // A recycled bitmap has no pixel data, so keeping it in the pool would hand an unusable
        // bitmap to a later decode.
        if (bitmap.isRecycled()) {
            return;
        }
        super.put(bitmap);
    }
}
