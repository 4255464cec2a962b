/*
 * Credential error whose type is the fixed androidx not-readable-error string.
 */
package app.credentials.error

class NotReadableError : CredentialException("androidx.credentials.TYPE_NOT_READABLE_ERROR") {


}
