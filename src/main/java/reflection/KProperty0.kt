package reflection

/**
 * Represents a property which doesn't have any extension or instance receiver parameters.
 */
public interface KProperty0<out V> : PropertyRef<V>, () -> V {
    /**
     * Returns the delegate object of the property.
     */
    @SinceKotlin("1.1")
    public fun getDelegate(): Any?

    /** Represents the getter associated with this property */
    val getter: Getter<V>

    /** Represents a low-level callable which returns the property value. */
    public interface Getter<out V> : PropertyRef.Getter<V>, () -> V
}
