package app.apk

import java.io.File
import java.io.InputStream

/**
 * A file of an install package whose bytes come through its own stream (an entry of a package
 * archive, or a content Uri) rather than from a path on disk. It keeps the entry's path as its
 * File path; readers call openStream() instead of opening the path. Its length is the entry's
 * size (the installer's progress and storage check sum the parts' lengths).
 */
open class ContentFile(path: String, private val size: Long, private val opener: () -> InputStream) : File(path) {

    fun openStream(): InputStream = opener()

    override fun length(): Long = size
}
