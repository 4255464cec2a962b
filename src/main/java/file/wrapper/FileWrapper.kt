/*
 * Wraps a File so that two wrappers are equal, and share a hash code, exactly when their File
 * objects are equal.
 */
package file.wrapper

import java.io.File

class FileWrapper(val file: File) {
    override fun equals(other: Any?): Boolean {
        return if (other != null && other is FileWrapper) {
            this.file == other.file
        } else false
    }

    override fun hashCode(): Int = file.hashCode()
}
