package enumentries

/**
 * A specialized [kotlin.collections.List] for a particular enum type [E]
 * that has constant-time [contains] operation based on the `ordinal` property
 * and fast-path [indexOf], [lastIndexOf] implementations.
 *
 * @since 1.9
 */
@SinceKotlin("1.9")
public interface EnumEntries<E : Enum<E>> : List<E>
