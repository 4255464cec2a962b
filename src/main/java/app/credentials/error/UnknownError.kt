/*
 * Credential error whose type is the fixed androidx unknown-error string.
 */
package app.credentials.error

class UnknownError : CredentialException("androidx.credentials.TYPE_UNKNOWN_ERROR") {


}
