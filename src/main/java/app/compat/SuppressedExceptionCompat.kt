/*
 * Uses PlatformInfo's own suppressed-exception handling only when the SDK level is known and below
 * 19. In every other case, including when the level is unknown, it calls Throwable.addSuppressed
 * and reads Throwable.suppressed directly.
 */
package app.compat

import platform.PlatformInfo

open class SuppressedExceptionCompat : PlatformInfo() {

    final override fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (SdkVersion.sdkInt?.let { it < 19 } == true) {
            super.addSuppressed(cause, exception)
        } else {
            cause.addSuppressed(exception)
        }
    }

    final override fun getSuppressed2(exception: Throwable): List<Throwable> {
        return if (SdkVersion.sdkInt?.let { it < 19 } == true) {
            super.getSuppressed2(exception)
        } else {
            exception.suppressed.asList()
        }
    }

    // SDK level read reflectively so the class also loads outside Android
    object SdkVersion {
        @JvmField
        val sdkInt = runCatching {
            Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")
                .get(null) as? Int
        }.getOrNull()
            ?.takeIf { it > 0 }
    }
}
