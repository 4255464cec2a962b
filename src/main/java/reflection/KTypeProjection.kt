package reflection

import kotlin.reflect.KVariance

/**
 * Represents an argument (projection) of a type.
 * It can be a [type] itself, an 'in' or an 'out' projection,
 * or a star projection in which case [variance] is `null`.
 */
@SinceKotlin("1.1")
public class KTypeProjection(variance: KVariance? = null, type: KType? = null) {
    @JvmField
    public val variance: KVariance? = variance

    @JvmField
    public val type: KType? = type

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KTypeProjection) return false
        if (variance != other.variance) return false
        if (type != other.type) return false
        return true
    }

    /**
     * Combines as variance hash times 31 plus type hash, nulls counting 0, consistent with equals.
     */
    override fun hashCode(): Int {
        val result = variance?.hashCode() ?: 0
        return result * 31 + (type?.hashCode() ?: 0)
    }

    public override fun toString(): String =
        when (variance) {
          // A null variance is a star projection, printed as "*" regardless of type.
          null -> "*"
          KVariance.INVARIANT -> "$type"
          // For example, IN with a type printing "Int" gives "in Int".
          KVariance.IN -> "in $type"
          KVariance.OUT -> "out $type"
        }

}
