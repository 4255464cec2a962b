/*
 * Credential error whose type is the fixed androidx not-allowed-error string.
 */
package app.credentials.error

class NotAllowedError : CredentialException("androidx.credentials.TYPE_NOT_ALLOWED_ERROR") {


}
