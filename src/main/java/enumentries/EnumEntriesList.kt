package enumentries

import java.io.Serializable

@SinceKotlin("1.8")
@PublishedApi
internal class EnumEntriesList<T: Enum<T>>(private val entries: Array<T>): AbstractList<T>(), EnumEntries<T>, Serializable {
    /**
     * Java serialization writes only the enum class, so reading it back rebuilds the list from
     * that class's current constants.
     */
    private fun writeReplace(): Any = EnumEntriesSerialized(entries)
    /**
     * Returns `true` if the specified element is a valid element in this enum class.
     *
     * Unlike the default implementation of [List.contains],
     * this method does not iterate the elements, but instead gets the specified element ordinal and performs indexing.
     */
    override operator fun contains(element: T): Boolean = entries.getOrNull(element.ordinal) === element

    /**
     * Number of constants in this enum class.
     */
    override val size: Int
        get() = entries.size

    /**
     * Returns the element of this enum class with the specified [ordinal][Enum.ordinal].
     *
     * @throws IndexOutOfBoundsException if the specified [ordinal][Enum.ordinal] is ouf the bounds for this enum class
     *   `0..<`[`size`][size].
     */
    override fun get(index: Int): T {
        // Checked here so the exception message reports both the index and the size.
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        }
        return entries[index]
    }

    /**
     * Returns the element's [ordinal][Enum.ordinal] if it belongs to this enum class or `-1` otherwise.
     *
     * Unlike the default implementation of [List.indexOf],
     * this method does not iterate the elements, but instead gets the element's ordinal and performs indexing.
     */
    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        // Identity check returns -1 for an out-of-range ordinal, where getOrNull gives null, and
        // for an in-range ordinal held by another object.
        return if (entries.getOrNull(ordinal) === element) {
            ordinal
        } else {
            -1
        }
    }

    /**
     * Same as [indexOf], since every enum constant occurs only once.
     */
    override fun lastIndexOf(element: T): Int = indexOf(element)
}
