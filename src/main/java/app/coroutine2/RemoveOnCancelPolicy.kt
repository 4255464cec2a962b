/*
 * Looks up setRemoveOnCancelPolicy reflectively once; the field stays null if the lookup throws
 * for any reason.
 */
package app.coroutine2

import java.lang.reflect.Method
import java.util.concurrent.ScheduledThreadPoolExecutor

object RemoveOnCancelPolicy {
    @JvmField
    val removeOnCancelPolicy: Method? = try {
        ScheduledThreadPoolExecutor::class.java.getMethod("setRemoveOnCancelPolicy", Boolean::class.javaPrimitiveType)
    } catch (ex: Throwable) {
        null
    }
}
