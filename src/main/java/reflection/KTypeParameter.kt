package reflection

import kotlin.reflect.KVariance

/** Represents a type parameter of a callable or a class. */
@SinceKotlin("1.1")
public interface KTypeParameter : KClassifier {
    /** Returns the name of the type parameter */
    public val name: String

    /** Returns the variance of the type parameter */
    public val variance: KVariance
}
