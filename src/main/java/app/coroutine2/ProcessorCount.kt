/*
 * Holds the processor count reported by the runtime, read once when the object initializes.
 */
package app.coroutine2

object ProcessorCount {
    @JvmField
    val AVAILABLE_PROCESSORS = Runtime.getRuntime().availableProcessors()
}
