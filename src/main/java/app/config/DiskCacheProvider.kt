package app.config

import app.cache.DiskCacheReader
import com.bumptech.glide.disklrucache.DiskLruCache

/**
 * providerType 0 yields a RequestSigner; any other value opens the disk cache and wraps it in a
 * DiskCacheReader.
 */
class DiskCacheProvider(private val providerType: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when (providerType) {
            0 -> {
                return RequestSigner()
            }
            else -> {
                val directory = DiskCacheReader.config!!.getFile()!!
                // open replays the journal (or its backup), and starts an empty cache when the
                // journal is missing or corrupt. 10485760 is 10 × 1024 × 1024.
                return DiskCacheReader(DiskLruCache.open(directory, 1, 1, 10485760L))
            }
        }
    }
}
