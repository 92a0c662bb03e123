/*
 * Configures Glide when the app starts. It sets a fixed-size disk cache in the app's internal
 * cache directory. It takes the memory cache, bitmap pool and array pool sizes that Glide's
 * MemorySizeCalculator picks for this device, enlarges each by 20%, and installs caches and pools
 * of those sizes. Every request defaults to ARGB_8888 decoding. No extra components are
 * registered.
 */
package com.evmerel.android.app.network.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.evmerel.android.app.util.LogUtils;

public class MyGlideModule implements GlideModule {
    /**
     * 30 MiB, which is 31,457,280 bytes, of disk cache.
     */
    final int DEFAULT_DISK_CACHE_SIZE = 1024 * 1024 * 30;
    // Factor applied to the sizes computed by MemorySizeCalculator
    final float SCALE = 1.2f;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, DEFAULT_DISK_CACHE_SIZE));

        final MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();
        int defaultMemoryCacheSize = calculator.getMemoryCacheSize();
        int defaultBitmapPoolSize = calculator.getBitmapPoolSize();
        int defaultArrayPoolSize = calculator.getArrayPoolSizeInBytes();

        // The loop body runs exactly once. Each *= multiplies by the float SCALE and truncates
        // back to int, so a 100 MiB default becomes 120 MiB. The logs divide by 1024 twice in
        // integer arithmetic, so they show whole MiB rounded down.
        for (int i = 0; i < 1; i++) {
            defaultMemoryCacheSize *= SCALE;
            LogUtils.logDebug("MyGlideModule", "defaultMemoryCacheSize:" + defaultMemoryCacheSize / 1024 / 1024 + "Mb");
            defaultBitmapPoolSize *= SCALE;
            LogUtils.logDebug("MyGlideModule", "defaultBitmapPoolSize:" + defaultBitmapPoolSize / 1024 / 1024 + "Mb");
            defaultArrayPoolSize *= SCALE;
            LogUtils.logDebug("MyGlideModule", "defaultArrayPoolSize:" + defaultArrayPoolSize / 1024 / 1024 + "Mb");
        }

        builder.setMemoryCache(new LruResourceCache(defaultMemoryCacheSize));
        // MyBitmapPool is used so that null or recycled bitmaps offered to the pool are dropped.
        builder.setBitmapPool(new MyBitmapPool(defaultBitmapPoolSize));
        builder.setArrayPool(new LruArrayPool(defaultArrayPoolSize));

        // Bitmaps decode with full 32-bit colour and alpha rather than letting Glide pick a
        // smaller format.
        builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888));

    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {

    }
}
