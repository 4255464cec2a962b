package reflection

/**
 * Represents a mutable property which has one receiver parameter.
 *
 * @param T on which this property is declared, or which it extends
 * @param V the property value type
 */
public interface KMutableProperty1<T, V> : KProperty1<T, V>, PropertyRef<V> {
    /**
     * Represents the setter associated with this mutable property
     */
    val setter: Setter<T, V>

    /**
     * Represents a low-level callable which sets the property value, invokable with two arguments `(receiver, value)`.
     */
    public interface Setter<T, V> : PropertySetter<V>, (T, V) -> Unit
}
