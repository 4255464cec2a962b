/*
 * Serialized form of an enum entries list: it keeps only the enum class and, when read back,
 * rebuilds the list from its constants.
 */
package enumentries

import java.io.Serializable

internal class EnumEntriesSerialized<E : Enum<E>>(entries: Array<E>) : Serializable {
    companion object {
        private const val serialVersionUID: Long = 0L
    }

    private val enumClass: Class<E> = entries::class.java.componentType!! as Class<E>

    private fun readResolve(): Any {
        return EnumHelper.createEntries(enumClass.enumConstants)
    }
}
