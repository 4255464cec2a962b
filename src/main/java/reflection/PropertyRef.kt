package reflection

import kotlin.reflect.KProperty.Accessor

/**
 * Represents a property.
 *
 * @param V the return type of this property.
 */
public interface PropertyRef<out V> : KCallable<V> {
    /** Returns a value indicating whether this property is a const property. */
    public val isConst: Boolean

    /** Returns a value indicating whether this property is late-initialized. */
    public val isLateinit: Boolean

    /**
     * Represents a low-level callable which returns the property value.
     */
    public interface Getter<out V> : Accessor<V>
}
