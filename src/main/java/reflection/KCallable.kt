package reflection

import kotlin.reflect.KVisibility

/**
 * Represents a callable entity, such as a function or a property.
 */
public interface KCallable<out R> : KAnnotatedElement {
    /**
     * Calls this callable with the specified arguments and returns the result.
     */
    public fun call(vararg args: Any?): R

    /**
     * Calls this callable with the specified arguments, given by key, and returns the result.
     */
    public fun callBy(args: Map<Any, Any?>): R

    /**
     * Returns the name of this callable.
     */
    public val name: String

    /** Returns the list of parameters of this callable */
    public val parameters: List<Any>

    /** Returns the return type of this callable */
    public val returnType: KType

    /**
     * Returns the type parameters of this callable.
     */
    public val typeParameters: List<KTypeParameter>

    /**
     * Returns the visibility of this callable.
     */
    public val visibility: KVisibility?

    /** Returns true if this callable is abstract, or false otherwise */
    public val isAbstract: Boolean

    /** Returns true if this callable is final, or false otherwise */
    public val isFinal: Boolean

    /** Returns true if this callable is open, or false otherwise */
    public val isOpen: Boolean

    /** Returns true if this callable is suspend, or false otherwise */
    public val isSuspend: Boolean
}
