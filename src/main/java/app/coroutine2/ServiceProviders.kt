/*
 * Builds the provider collection once, holding just a DefaultServiceProvider; a failure while
 * creating it is rethrown as ServiceConfigurationError with the original cause.
 */
package app.coroutine2

import app.coroutine.ServiceProvider
import app.dispatch.DefaultServiceProvider
import app.sequence.SequenceOps
import app.sequence.Sequences
import java.util.Arrays
import java.util.ServiceConfigurationError

object ServiceProviders {
    @JvmField
    @Suppress("UNCHECKED_CAST")
    val services: Collection<ServiceProvider> = run {
        val iterator = try {
            Arrays.asList<ServiceProvider>(DefaultServiceProvider()).iterator()
        } catch (e: Throwable) {
            throw ServiceConfigurationError(e.message, e)
        }
        SequenceOps.toList(Sequences.asSequence(iterator)) as Collection<ServiceProvider>
    }
}
