/*
 * One map shared for the whole process. LinkedHashMap keeps entries in insertion order.
 */
package app.clean

object ResultCache {
    val cache = LinkedHashMap<Any, Any>()
}
