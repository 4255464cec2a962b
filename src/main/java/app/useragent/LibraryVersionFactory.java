/*
 * Component factory that asks a provider for the version using the container's Context and returns
 * it as a LibraryVersionValue.
 */
package app.useragent;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class LibraryVersionFactory implements ComponentFactory {
    public final String libraryName;
    public final LibraryVersionComponents.VersionProvider versionProvider;

    public LibraryVersionFactory(String libraryName, LibraryVersionComponents.VersionProvider versionProvider) {
        this.libraryName = libraryName;
        this.versionProvider = versionProvider;
    }

    @Override
    public final Object create(ComponentContainer container) {
        // The Context can be fetched because fromContext declares it a required dependency; a null
        // version from the provider makes LibraryVersionValue throw.
        Context context = container.get(Context.class);
        return new LibraryVersionValue(this.libraryName, this.versionProvider.getVersion(context));
    }
}
