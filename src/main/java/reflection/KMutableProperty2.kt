package reflection

/**
 * Represents a mutable property which has two receiver parameters.
 *
 * @param D first receiver parameter type
 * @param E second receiver parameter type
 * @param V the property value type
 */
public interface KMutableProperty2<D, E, V> : KProperty2<D, E, V>, PropertyRef<V> {
    /**
     * Represents the setter associated with this mutable property
     */
    val setter: Setter<D, E, V>

    /**
     * Represents a low-level callable which sets the property value, invokable with three arguments `(first, second, value)`.
     */
    public interface Setter<D, E, V> : PropertySetter<V>, (D, E, V) -> Unit
}
