/*
 * Credential error whose type is the fixed androidx invalid-state-error string.
 */
package app.credentials.error

class InvalidStateError : CredentialException("androidx.credentials.TYPE_INVALID_STATE_ERROR") {

}
