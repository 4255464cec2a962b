/*
 * Supplies a new RegistryHolder each time it is invoked, acting as a no-argument Kotlin function.
 */
package app.registry;

import kotlin.jvm.functions.Function0;

public final class ModelFactory implements Function0<RegistryHolder> {

    @Override
    public final RegistryHolder invoke() {
        return new RegistryHolder();
    }
}
