/*
 * Produces a user-agent fragment of name/version tokens: a set given at construction is formatted
 * once and cached, and the registry's entries are formatted on each call and appended.
 */
package app.useragent;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public final class VersionedUserAgent implements UserAgentProvider2 {
    public final LibraryVersionRegistry registry;

    public final String libraryVersions;

    public VersionedUserAgent(Set<LibraryVersion> set, LibraryVersionRegistry registry) {
        this.libraryVersions = formatLibraryVersions(set);
        this.registry = registry;
    }

    /**
     * Tokens are joined by single spaces with none trailing, in the set's iteration order.
     * Example: {a/1, b/2} gives "a/1 b/2"; an empty set gives an empty string.
     */
    public static String formatLibraryVersions(Set<LibraryVersion> set) {
        StringBuilder sb = new StringBuilder();
        Iterator<LibraryVersion> it = set.iterator();
        while (it.hasNext()) {
            LibraryVersion libraryVersion = it.next();
            sb.append(libraryVersion.getLibraryName());
            sb.append('/');
            sb.append(libraryVersion.getVersion());
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    @Override
    public final String getUserAgent() {
        LibraryVersionRegistry versionRegistry = this.registry;
        Set unmodifiableSet;
        synchronized (versionRegistry.versions) {
            unmodifiableSet = Collections.unmodifiableSet(versionRegistry.versions);
        }
        // With an empty registry the cached string is returned as is; otherwise a space and the
        // registry's current entries follow it.
        if (unmodifiableSet.isEmpty()) {
            return this.libraryVersions;
        }
        return this.libraryVersions + ' ' + formatLibraryVersions(versionRegistry.getVersions());
    }
}
