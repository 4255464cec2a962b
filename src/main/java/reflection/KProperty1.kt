package reflection

/**
 * Represents a property which has one receiver parameter.
 */
public interface KProperty1<T, out V> : PropertyRef<V>, (T) -> V {
    /**
     * Returns the delegate object of the property for the given [receiver].
     */
    @SinceKotlin("1.1")
    public fun getDelegate(receiver: T): Any?

    /**
     * Represents the getter associated with this property.
     */
    val getter: Getter<T, V>

    /**
     * Represents a low-level callable which returns the property value, invokable with a single argument `(receiver)`.
     */
    public interface Getter<T, out V> : PropertyRef.Getter<V>, (T) -> V
}
