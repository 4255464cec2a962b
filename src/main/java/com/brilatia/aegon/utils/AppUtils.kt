package com.brilatia.aegon.utils

import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.facebook.soloader.SoLoader
import com.google.android.gms.internal.measurement.v9_2
import com.google.android.gms.internal.measurement.z9_2
import com.google.android.gms.measurement.internal.a1_2
import java.io.IOException
import ui.a_2
import ui.b_2
import vg.d_2

class AppUtils : b_2, a1_2 {
    companion object {
        @JvmStatic
        fun findNavController(fragment: Fragment): NavController {
            var f: Fragment? = fragment
            while (f != null) {
                if (f is NavHostFragment) {
                    return f.b as NavController
                }
                val primaryNavFragment: Fragment? = f.parentFragmentManager.x
                if (primaryNavFragment is NavHostFragment) {
                    return primaryNavFragment.b as NavController
                }
                f = f.parentFragment
            }

            val view = fragment.view
            if (view != null) {
                return d_2.c(view)
            }

            val parentFragment = (if (fragment is DialogFragment) fragment else null);

            val parentDialog = parentFragment?.m;
            val parentView = parentDialog?.window?.decorView
            if (parentView != null) {
                return d_2.c(parentView)
            }
            throw IllegalStateException("Fragment $fragment does not have a NavController set")
        }

        @JvmStatic
        fun joinWithSemicolon(list: Collection<Any?>): String {
            val sb = StringBuilder()
            for (item in list) {
                sb.append(item).append(';')
            }
            if (sb.isNotEmpty()) {
                sb.deleteCharAt(sb.length - 1)
            }
            return sb.toString()
        }

        @JvmStatic
        fun joinMapEntries(map: HashMap<Any?, Any?>?) :String {
            if (map == null){
                return ""
            }

            val sb = StringBuilder()
            for (key in map.keys) {
                val value = map[key]
                sb.append(key).append(':').append(value).append('|')
            }
            if (sb.isNotEmpty()) {
                sb.deleteCharAt(sb.length - 1)
            }
            return sb.toString()
        }

        @JvmStatic
        fun putIfNotEmpty(key: String, params: MutableMap<String, in String>, value: String?) {
            if (TextUtils.isEmpty(key)) {
                return
            }
            params[key] = value ?: ""
        }
    }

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
