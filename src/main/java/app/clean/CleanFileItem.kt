/*
 * Holds one scanned file's name, path, key, MIME type, extension and size, plus a mutable
 * selection flag.
 */
package app.clean

/**
 * File info
 */
data class CleanFileItem(
    val name: String = "",
    val path: String = "",
    val keyValue: String = "",
    val mimeType: String = "",
    val extension: String = "",
    val size:Long
) {
    /**
     * selected lives in the class body, so a generated data-class equals would ignore it. The
     * hand-written equals and hashCode include it, which means toggling selection changes equality
     * and hash, so an item should not be changed while it is held in a hash-based set or used as a
     * map key.
     */
    var selected = false
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CleanFileItem) return false

        if (name != other.name) return false
        if (size != other.size) return false
        if (path != other.path) return false
        if (keyValue != other.keyValue) return false
        if (mimeType != other.mimeType) return false
        if (extension != other.extension) return false
        if (selected != other.selected) return false

        return true
    }
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + keyValue.hashCode()
        result = 31 * result + mimeType.hashCode()
        result = 31 * result + extension.hashCode()
        result = 31 * result + selected.hashCode()
        return result
    }
    /**
     * Leaves out path, mimeType and selected.
     */
    override fun toString(): String {
        return "name: $name,  size: $size  extension: $extension keyValue: $keyValue"
    }
}
