/*
 * A Kotlin Function0 that builds an object chosen by type: 0 yields a new AdProvider, and any
 * other value yields a Logger2 named after ServiceProvider.Impl's class name.
 */
package ads;

import logging.LogTags;
import logging.Logger2;
import service.ServiceProvider;

import kotlin.jvm.functions.Function0;

public final class ProviderFactory implements Function0<Object> {
    public final int type;

    public ProviderFactory(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return new AdProvider();
            default: {
                String name = ServiceProvider.Impl.class.getName();
                String tag = LogTags.TAG;
                return new Logger2(name);
            }
        }
    }
}
