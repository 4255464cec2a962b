package serialization

/**
 * Marks a field that is read from or written to the page's JSON. Gson maps it by the field name.
 */
@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.RUNTIME)
annotation class JsonField
