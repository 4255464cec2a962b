/*
 * Shows an app icon in an ImageView, using a shared in-memory list of cache entries keyed by APK
 * path or package name. A hit whose weakly held icon is still alive is set at once. Otherwise an
 * entry is reused or created, and ApkIconLoadTask loads the icon on ExecutorHolder's executor.
 */
package garbage2

import android.graphics.drawable.Drawable
import android.os.Handler
import android.widget.ImageView
import app.booster.task.ExecutorHolder
import logging.Logger2
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

object AppIconLoader {
    val LOG: Logger2 = Logger2("Garbage|GarbageAppIconUtil")
    val cache: MutableList<IconCacheEntry> = mutableListOf()

    class IconCacheEntry(val tag: String) {
        var icon: WeakReference<Drawable?>? = null
    }

    fun loadAppIcon(imageView: ImageView, apkPath: String? = "", packageName: String? = ""): Unit {
        // A non-empty apkPath is the key, else a non-empty packageName; with neither, the call
        // returns before even setting the tag.
        val suffix = if (apkPath != null && apkPath.isNotEmpty()) apkPath else if (packageName != null && packageName.isNotEmpty()) packageName else return
        // The tag records which key the view now expects, so that a late result for an older key
        // is dropped.
        imageView.tag = suffix
        val entryRef = Ref.ObjectRef<IconCacheEntry?>()
        synchronized(cache) {
            for (entry in cache) {
                if (entry.tag == suffix) {
                    val cached = entry.icon?.get()
                    if (cached != null) {
                        imageView.setImageDrawable(cached)
                        return
                    }
                    entryRef.element = entry
                }
            }
        }
        if (entryRef.element == null) {
            val newEntry = IconCacheEntry(suffix)
            entryRef.element = newEntry
            cache.add(newEntry)
        }
        // Handler() binds to the calling thread's Looper, so loadAppIcon must be called on a
        // Looper thread, and the results are posted back to that thread.
        val handler = Handler()
        ExecutorHolder.getInstance().execute(ApkIconLoadTask(apkPath, packageName, handler, entryRef, suffix, imageView))
    }
}
