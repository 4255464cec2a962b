package reflection

import kotlin.reflect.KProperty.Accessor

/**
 * Represents a low-level callable which sets the value of a mutable property.
 */
public interface PropertySetter<in V> : Accessor<Unit>
