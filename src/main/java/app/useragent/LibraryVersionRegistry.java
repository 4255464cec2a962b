/*
 * Holds a mutable set of library versions, locked on the set itself.
 */
package app.useragent;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 为一些库, 添加了一个注册和管理器
 */
public final class LibraryVersionRegistry {
    public final HashSet<LibraryVersion> versions = new HashSet<>();

    public static volatile LibraryVersionRegistry instance;

    public final Set<LibraryVersion> getVersions() {
        synchronized (this.versions) {
            // Returns a read-only view, not a copy, so later additions to versions show through
            // it.
            return Collections.unmodifiableSet(this.versions);
        }
    }
}
