package reflection

/**
 * Represents a property which has two receiver parameters.
 * @param D first receiver type
 * @param E second receiver type
 */
public interface KProperty2<D, E, out V> : PropertyRef<V>, (D, E) -> V {
    /**
     * Returns the delegate object of the property for the given receivers.
     */
    @SinceKotlin("1.1")
    public fun getDelegate(first: D, second: E): Any?

    /** Represents the getter associated with this property */
    val getter: Getter<D, E, V>

    /** Represents a low-level callable which returns the property value. */
    public interface Getter<D, E, out V> : PropertyRef.Getter<V>, (D, E) -> V
}
