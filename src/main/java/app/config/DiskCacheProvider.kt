package app.config

import app.cache.DiskCacheReader
import disklrucache.DiskLruCache
import disklrucache.DiskLruCacheUtil
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter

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
                val directory = DiskCacheReader.config.cacheDirectory()
                // Fall back to the backup journal when the journal itself is missing
                val backupFile = File(directory, "journal.bkp")
                // If both files exist the journal wins and the backup is dropped; if only the
                // backup exists it becomes the journal.
                if (backupFile.exists()) {
                    val journalFile = File(directory, "journal")
                    if (journalFile.exists()) {
                        backupFile.delete()
                    } else {
                        DiskLruCache.renameTo(backupFile, journalFile, false)
                    }
                }
                // 10485760 is 10 × 1024 × 1024; the fresh cache below uses the same value, so keep
                // them equal.
                var cache = DiskLruCache(directory, 10485760L)
                var opened = false
                if (cache.journalFile.exists()) {
                    try {
                        cache.readJournal()
                        cache.processJournal()
                        // Append mode keeps the replayed entries. The writer is only set after the
                        // replay succeeded.
                        cache.journalWriter = BufferedWriter(
                            OutputStreamWriter(FileOutputStream(cache.journalFile, true), DiskLruCacheUtil.US_ASCII)
                        )
                        opened = true
                    } catch (e: IOException) {
                        System.out.println("DiskLruCache $directory is corrupt: ${e.message}, removing")
                        cache.close()
                        DiskLruCacheUtil.deleteContents(cache.directory)
                    }
                }
                // Reached when there was no journal or it was unreadable.
                if (!opened) {
                    // Start over with an empty cache
                    directory.mkdirs()
                    cache = DiskLruCache(directory, 10485760L)
                    cache.rebuildJournal()
                }
                return DiskCacheReader(cache)
            }
        }
    }
}
