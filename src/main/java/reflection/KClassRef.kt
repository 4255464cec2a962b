package reflection

import kotlin.reflect.KDeclarationContainer

/**
 * Represents a class.
 */
public interface KClassRef<T : Any> : KDeclarationContainer, KAnnotatedElement, KClassifier {
    /**
     * Returns the simple name of the class, or `null` if it has none.
     */
    public val simpleName: String?

    /**
     * Returns the fully qualified name of the class, or `null` if it has none.
     */
    public val qualifiedName: String?

    /**
     * Checks whether the given [value] is an instance of the class represented by this [KClassRef].
     */
    @SinceKotlin("1.1")
    public fun isInstance(value: Any?): Boolean
}
