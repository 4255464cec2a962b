package app.cache

import app.http.FileRequestConfig
import app.util2.ApkUtils
import components.NetRequest
import components.NetResponse
import app.config.DiskCacheProvider
import com.bumptech.glide.disklrucache.DiskLruCache
import java.io.FileInputStream
import java.io.IOException
import java.io.ObjectInputStream

/**
 * Reads entries written by CacheEntry.writeTo. Returns null on a miss, on a url mismatch, or when
 * the stored entry cannot be read back.
 */
class DiskCacheReader(private val cache: DiskLruCache) {
    fun loadResponse(request: NetRequest): NetResponse<Any?>? {
        // A request without a url falls back to the empty-string key.
        val key = request.url?.let { ApkUtils.getCacheKey(it) }.orEmpty()

        return try {
            cache.get(key)?.let {
                (ObjectInputStream(
                    FileInputStream(it.getFile(0))
                ).readObject() as CacheEntry).toResponse(
                    request
                )
            }
        } catch (e: IOException) {
            // An unreadable entry is deleted, so the next load misses cleanly instead of failing
            // the same way again.
            cache.remove(key)
            null
        } catch (e: ClassNotFoundException) {
            cache.remove(key)
            null
        } catch (e: ClassCastException) {
            cache.remove(key)
            null
        } catch (e: IllegalArgumentException) {
            cache.remove(key)
            null
        }
    }

    companion object {
        var config: FileRequestConfig? = null

        @JvmField
        val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DiskCacheProvider(1).invoke() as DiskCacheReader
        }
    }
}
