/*
 * Builds the main coroutine dispatcher once, on first access to the object. It lists every
 * MainDispatcherFactory that ServiceLoader finds and asks the one with the highest loadPriority to
 * create the dispatcher. A failure while loading factories is rethrown as
 * ServiceConfigurationError. A factory that throws first gets to give its hint and then has its
 * exception rethrown. No factory, or a null result, ends in IllegalStateException.
 */
package app.coroutine2

import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.internal.MainDispatcherFactory
import java.util.ServiceConfigurationError
import java.util.ServiceLoader

/**
 * Picks the main dispatcher from the available [MainDispatcherFactory] instances,
 * preferring the one with the highest load priority.
 */
@OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
object IoDispatcherHolder {

    private const val FAST_SERVICE_LOADER_PROPERTY_NAME = "kotlinx.coroutines.fast.service.loader"

    @JvmField
    val MAIN_DISPATCHER: MainCoroutineDispatcher = loadMainDispatcher()

    private fun loadMainDispatcher(): MainCoroutineDispatcher {
        // Reading this field forces ProcessorCount to initialize first; the value itself is not
        // kept.
        ProcessorCount.AVAILABLE_PROCESSORS
        val fastServiceLoader = try {
            System.getProperty(FAST_SERVICE_LOADER_PROPERTY_NAME)
        } catch (e: SecurityException) {
            null
        }
        fastServiceLoader?.toBoolean()
        val factories = try {
            ServiceLoader.load(MainDispatcherFactory::class.java, MainDispatcherFactory::class.java.classLoader).iterator()
        } catch (e: Throwable) {
            throw ServiceConfigurationError(e.message, e)
        }.asSequence().toList()
        // On equal loadPriority the first factory found wins; the whole list is passed on so the
        // chosen factory can see the others.
        val factory = factories.maxByOrNull { it.loadPriority }
        if (factory != null) {
            val created = try {
                factory.createDispatcher(factories)
            } catch (e: Throwable) {
                factory.hintOnError()
                throw e
            }
            if (created != null) return created
        }
        throw IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'")
    }
}
