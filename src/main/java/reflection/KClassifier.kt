package reflection

/**
 * Represents a classifier: a class or a type parameter.
 */
@SinceKotlin("1.1")
public interface KClassifier
