package reflection

/**
 * Represents a type.
 */
public interface KType : KAnnotatedElement {
    /** Returns the classifier that represents the type. */
    public val classifier: KClassifier?

    /** Returns the list of type arguments for the type. */
    public val arguments: List<KTypeProjection>

}
