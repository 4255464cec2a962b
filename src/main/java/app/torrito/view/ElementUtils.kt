/*
 * Reads a channel string that sits after the zip end record of the app's own APK. It also keeps
 * one ElementEvent per View or other object, found through ElementInfoStore. The attribute writers
 * and getAttr create that entry when it is missing, while getElementId and getElementPath only
 * look it up.
 */
package app.torrito.view

import android.content.Context
import android.text.TextUtils
import android.util.AndroidException
import android.view.View
import android.widget.Button
import java.io.File
import java.io.FileInputStream

object ElementUtils {

    /**
     * Returns "" for a null context or an empty source path. Returns null when no signature is
     * found or reading throws, and otherwise the trimmed text after the record.
     */
    fun getApkChannel(context: Context?): String? {
        if (context == null) {
            return ""
        }

        val sourceDir = context.packageName.let { packageName ->
            try {
                val appInfo = context.getPackageManager().getApplicationInfo(packageName, 8192)
                appInfo.sourceDir
            } catch (e: AndroidException) {
                e.printStackTrace()
                ""
            }
        }

        if (TextUtils.isEmpty(sourceDir)) {
            return ""
        }
        var res: String? = null
        var inputStream: FileInputStream? = null
        try {
            val file = File(sourceDir)
            val end = file.length().toInt()
            inputStream = FileInputStream(file)
            val magic = byteArrayOf(80, 75, 5, 6)
            val buffLen = Math.min(8192, end)
            val buffer = ByteArray(buffLen)
            // Skips to the last buffLen bytes, e.g. a 100000-byte file skips 91808 and then reads
            // its final 8192.
            inputStream.skip((end - buffLen).toLong())
            val read = inputStream.read(buffer)
            if (read > 0) {
                val minEnd = Math.min(buffLen, read)
                // scan backwards for the end-of-central-directory signature; the text after it is read as the channel
                var index = minEnd - 22
                // The start leaves room for the 22-byte fixed record, e.g. 8192 bytes read gives a
                // first index of 8170.
                loop@ while (index >= 0) {
                    for (j in magic.indices) {
                        if (buffer[index + j] != magic[j]) {
                            index--
                            continue@loop
                        }
                    }
                    val b1 = buffer[index + 20].toInt() and 0xFF
                    val b2 = buffer[index + 21].toInt() and 0xFF
                    // Reads bytes 20 and 21 as a little-endian length, e.g. 16 and 1 give 16 + 256
                    // = 272, capped at the bytes left in the buffer so String stays in bounds.
                    val maxLen = Math.min(b1 + (b2) * 256, minEnd - (index + 22))
                    res = String(buffer, index + 22, maxLen).trim { it <= ' ' }
                    break@loop
                }
            }

            inputStream.close()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                inputStream?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return res
    }


    /**
     * With refresh set and nothing stored, creates an entry and files it under viewStore for Views
     * and objectStore for anything else. A null receiver gets a fresh entry that is not stored.
     */
    fun Any?.getElementInfo(refresh: Boolean = false): ElementEvent? {
        var elementInfo: ElementEvent? = ElementInfoStore[this]
        if (elementInfo == null && refresh) {
            elementInfo = ElementEvent()
            this?.let {
                (if (it is View) ElementInfoStore.viewStore else ElementInfoStore.objectStore)[it] = elementInfo
            }
        }
        return elementInfo
    }

    fun Any?.getElementId(): String? = getElementInfo()?.elementId

    /**
     * The stored value must be an ElementEventType or null, or the cast throws.
     */
    fun Any?.getEventType(): ElementEventType? = this.getElementInfo()?.getAttr("element_event_type") as ElementEventType?

    @JvmStatic
    fun Any?.getAttr(key: String) = this.getElementInfo(true)?.getAttr(key)
    /**
     * Same as getAttr, so reading creates an empty entry when none exists.
     */
    fun Any?.getAttrObject(key: String) = this.getElementInfo(true)?.getAttr(key)

    @JvmStatic
    fun getElementPath(el: Any?) = el.getElementInfo()?.path


    fun View.isRtl() = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
    /**
     * A Button also needs non-blank text to count as visible.
     */
    val View.isVisible
        get() = when (this) {
            is Button -> visibility == View.VISIBLE && text.trim().isNotBlank()
            else -> visibility == View.VISIBLE
        }

    fun Any?.putAttr(key: String, value: Any?) {
        this.getElementInfo(true).putInfoAttr(key, value)
    }

    fun ElementEvent?.putInfoAttr(key: String, value: Any?) {
        // Null entries and empty keys are dropped without effect.
        if (this == null) return
        if (TextUtils.isEmpty(key)) return
        // Makes a map only when attrs is null, and assigns it back so the new map is kept.
        val tmpAttr = this.attrs ?: HashMap<String, Any?>(1)
        tmpAttr[key] = value
        this.attrs = tmpAttr
    }

    fun Any?.setAttr(key: String, value: Any?) {
        this.getElementInfo(true).putInfoAttr(key, value)
    }

}
