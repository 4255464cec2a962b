/*
 * Concrete LibraryVersion holding a name and a non-null version, with equality, hashing and text
 * form built from both fields.
 */
package app.useragent;

import strings.StringConcat;

/**
 * 此类为 {@link LibraryVersion} 的实现。
 */
public final class LibraryVersionValue extends LibraryVersion {
    public final String libraryName;
    public final String version;

    public LibraryVersionValue(String libraryName, String version) {
        this.libraryName = libraryName;
        // Only the version is checked here, though equals and hashCode call methods on both
        // fields.
        if (version == null) {
            throw new NullPointerException("Null version");
        } else {
            this.version = version;
        }
    }

    @Override
    public final String getLibraryName() {
        return this.libraryName;
    }

    @Override
    public final String getVersion() {
        return this.version;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Compares with any LibraryVersion implementation through its getters, not only this
        // class.
        if (!(obj instanceof LibraryVersion)) {
            return false;
        }
        LibraryVersion other = (LibraryVersion) obj;
        String name = this.libraryName;
        String otherLibraryName = other.getLibraryName();
        return (name.equals(otherLibraryName) && this.version.equals(other.getVersion())) == true;
    }

    @Override
    public final int hashCode() {
        // Mixes the two hashes with the multiplier 1000003, and int multiplication wraps on
        // overflow; equal values hash alike because equals uses the same two fields.
        return ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LibraryVersion{libraryName=");
        sb.append(this.libraryName);
        sb.append(", version=");
        // Example: name "core", version "2.1" gives "LibraryVersion{libraryName=core,
        // version=2.1}".
        return StringConcat.concat(sb, this.version, "}");
    }
}
