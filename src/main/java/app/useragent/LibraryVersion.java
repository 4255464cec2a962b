/*
 * AutoValue abstract value pairing a library name with its version string.
 */
package app.useragent;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class LibraryVersion {


    public abstract String getVersion();

    public abstract String getLibraryName();
}
