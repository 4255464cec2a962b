/*
 * Credential error whose type is the fixed androidx abort-error string.
 */
package app.credentials.error

class AbortError : CredentialException("androidx.credentials.TYPE_ABORT_ERROR") {

}
