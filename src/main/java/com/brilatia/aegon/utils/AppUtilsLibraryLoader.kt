package com.brilatia.aegon.utils

import android.util.Log
import com.facebook.soloader.SoLoader
import com.google.android.gms.internal.measurement.v9_2
import com.google.android.gms.internal.measurement.z9_2
import com.google.android.gms.measurement.internal.a1_2
import java.io.IOException
import ui.a_2
import ui.b_2

/**
 * The SoLoader library loader and the measurement flag that the shrinker merged into AppUtils.
 */
class AppUtilsLibraryLoader : b_2, a1_2 {
    // Loads a native library through SoLoader; off Android it goes straight to System.loadLibrary.
    override fun b(libraryName: String): Boolean {
        var needsLoad: Boolean? = null
        if (SoLoader.d == null) {
            val lock = SoLoader.c
            lock.readLock().lock()
            try {
                if (SoLoader.d == null) {
                    if ("http://www.android.com/" == System.getProperty("java.vendor.url")) {
                        if (!SoLoader.k()) {
                            throw IllegalStateException("SoLoader.init() not yet called")
                        }
                    } else {
                        synchronized(SoLoader::class.java) {
                            val shouldLoad = !SoLoader.h.contains(libraryName)
                            if (shouldLoad) {
                                System.loadLibrary(libraryName)
                            }
                            needsLoad = shouldLoad
                        }
                    }
                }
            } finally {
                lock.readLock().unlock()
            }
        }

        val result: Boolean
        if (needsLoad != null) {
            result = needsLoad!!
        } else if (!SoLoader.k) {
            result = a_2.c(libraryName)
        } else {
            val mappedName = System.mapLibraryName(libraryName)
            var loaded = false
            var retry = false
            do {
                try {
                    loaded = SoLoader.l(mappedName, libraryName, 0, null)
                    retry = false
                } catch (e: UnsatisfiedLinkError) {
                    val counter = SoLoader.e
                    val countBefore = counter.get()
                    val lock = SoLoader.c
                    lock.writeLock().lock()
                    try {
                        if (SoLoader.g != null && SoLoader.g.c()) {
                            Log.w(
                                "SoLoader",
                                "sApplicationSoSource updated during load: $mappedName, attempting load again."
                            )
                            counter.getAndIncrement()
                            retry = true
                        } else {
                            retry = false
                        }
                    } catch (e2: IOException) {
                        throw RuntimeException(e2)
                    } finally {
                        lock.writeLock().unlock()
                    }
                    if (counter.get() == countBefore) {
                        throw e
                    }
                }
            } while (retry)
            result = loaded
        }
        return result
    }

    override fun zza_2(): Any = (v9_2.c.get() as z9_2).j0().toInt()
}
