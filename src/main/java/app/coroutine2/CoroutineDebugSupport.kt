/*
 * When the object is initialized, it builds a stack trace element named "_COROUTINE." plus
 * CoroutineBoundary's simple name and resolves two class-name strings into fields.
 */
package app.coroutine2

import app.boundary.CoroutineBoundary

object CoroutineDebugSupport {
    @JvmField
    val ZERO = 0

    private val ARTIFICIAL_FRAME_PACKAGE_NAME = "_COROUTINE."
    private val baseContinuationImplClass: String?

    private val stackTraceRecoveryClass: String?
    private val baseContinuationImplClassName: String?
        get() = try {
            // Uses the loaded class's canonical name, and falls back to the same literal when
            // loading throws.
            Class.forName("kotlin.coroutines.jvm.internal.BaseContinuationImpl").canonicalName
        } catch (t: Throwable) {
            "kotlin.coroutines.jvm.internal.BaseContinuationImpl"
        }

    private val stackTraceRecoveryClassName: String?
        get() = try {
            // Returns this object's own canonical name; the StackTraceRecoveryKt literal is used
            // only if that lookup throws.
            CoroutineDebugSupport::class.java.canonicalName
        } catch (t: Throwable) {
            "kotlinx.coroutines.internal.StackTraceRecoveryKt"
        }

    init {
        val exception = Exception()
        val simpleName = CoroutineBoundary::class.java.simpleName
        // Frame 0 of a freshly created exception is this init block, so the element takes this
        // file's name and line number.
        val element = exception.stackTrace[0]
        // Artificial frame marking a coroutine boundary
        StackTraceElement(ARTIFICIAL_FRAME_PACKAGE_NAME + simpleName, "_", element.fileName, element.lineNumber)
        // Each getter recomputes on every access, so its value is captured here once into the
        // backing fields.
        baseContinuationImplClass = baseContinuationImplClassName
        stackTraceRecoveryClass = stackTraceRecoveryClassName
    }
}
