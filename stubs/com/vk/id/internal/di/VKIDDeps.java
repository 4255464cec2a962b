/* Stand-in for VK ID (com.vk.id), which no registry serves: a sign-in SDK is not rebuilt here.
 * The SDK's dependency container: named dependencies made on first use by registered providers. */
package com.vk.id.internal.di;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;

public class VKIDDeps {
    private final Map<String, Function0<?>> providers = new HashMap<>();
    private final Map<String, Object> made = new HashMap<>();

    /** Registers how to make the dependency called name. */
    public synchronized void provide(String name, Function0<?> provider) {
        providers.put(name, provider);
        made.remove(name);
    }

    /** The dependency called name, made on the first call; null when nothing provides it. */
    public synchronized Object get(String name) {
        if (made.containsKey(name)) {
            return made.get(name);
        }
        Function0<?> provider = providers.get(name);
        Object value = provider == null ? null : provider.invoke();
        made.put(name, value);
        return value;
    }

    @Override
    public synchronized String toString() {
        return getClass().getSimpleName() + providers.keySet();
    }
}
