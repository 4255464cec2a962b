/*
 * Builds an EnumEntriesList over a given constants array; deserialization uses it to recreate the
 * entries.
 */
package enumentries

@PublishedApi
internal object EnumHelper {
    @SinceKotlin("1.8")
    @PublishedApi
    @JvmStatic
    internal fun <T : Enum<T>> createEntries(entries: Array<T>): EnumEntriesList<T> {
        return EnumEntriesList(entries)
    }
}
