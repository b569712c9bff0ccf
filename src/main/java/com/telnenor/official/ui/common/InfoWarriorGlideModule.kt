/*
 * Configures Glide's caches once for the whole app, enlarging the in-memory caches and fixing the
 * on-disk cache size. The device-dependent defaults come from MemorySizeCalculator and are scaled,
 * so larger devices still get proportionally larger caches.
 */
package com.telnenor.official.ui.common

import android.content.Context

import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class InfoWarriorGlideModule : AppGlideModule() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        super.applyOptions(context, builder)

        var sizeCalculator = MemorySizeCalculator.Builder(context).build()
        var defaultMemoryCacheSize = sizeCalculator.memoryCacheSize
        var defaultBitmapPoolSize = sizeCalculator.bitmapPoolSize

        // 1024 × 1024 × 100 = 104,857,600 bytes, a 100 MiB cap for the disk cache kept in the
        // app's internal cache directory.
        val diskCacheSize = 1024 * 1024 * 100

        //Memory cache and bitmap pool get 1.5 times their default sizes
        builder.setDiskCache(InternalCacheDiskCacheFactory(context, diskCacheSize.toLong()))
        // Each scaled size is truncated to whole bytes; for example, a 20,000,000-byte default
        // becomes 30,000,000.
        builder.setMemoryCache(LruResourceCache((defaultMemoryCacheSize * 1.5).toLong()))
        builder.setBitmapPool(LruBitmapPool((defaultBitmapPoolSize * 1.5).toLong()))
    }
}
