package reflection

import java.lang.annotation.Annotation

/**
 * Represents an element that can be annotated, such as a function, property or class.
 */
public interface KAnnotatedElement {
    /**
     * Returns the annotations of this element.
     */
    public val annotations: List<Annotation>
}
