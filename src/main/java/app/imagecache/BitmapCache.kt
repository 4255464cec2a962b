/*
 * Declares an integer-keyed cache of closeable image references that can be checked, filled,
 * replaced, restored from a LinkedHashMap, and trimmed from its eldest entry.
 */
package app.imagecache

import android.graphics.Bitmap
import java.util.LinkedHashMap
import com.facebook.common.references.CloseableReference as a_2

interface BitmapCache {

    fun contains(key:Int):Boolean
    fun isEmpty():Boolean
    fun put(key:Int, reference:a_2<*>)
    fun restoreFrom(entries:LinkedHashMap<*,*>):Boolean
    fun replace(key:Int, reference:a_2<*>)
    fun getEldest():a_2<*>?
    
    fun clear()
    fun getBitmap(key:Int):a_2<Bitmap>
    fun removeEldest():a_2<*>
    
}
