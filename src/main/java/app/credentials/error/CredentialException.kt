/*
 * Abstract base for every credential error here; it holds only the type string.
 */
package app.credentials.error

public abstract class CredentialException(
    public val type: String) {}
