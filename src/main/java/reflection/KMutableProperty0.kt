package reflection

/**
 * Represents a mutable property which doesn't have any extension or instance receiver parameters.
 */
public interface KMutableProperty0<V> : KProperty0<V>, PropertyRef<V> {
    /** Represents the setter associated with this mutable property */
    val setter: Setter<V>

    /** Represents a low-level callable which sets the property value, invokable with a single argument `(value)`. */
    public interface Setter<V> : PropertySetter<V>, (V) -> Unit
}
