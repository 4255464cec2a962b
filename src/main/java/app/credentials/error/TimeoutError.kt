/*
 * Credential error whose type is the fixed androidx timeout-error string.
 */
package app.credentials.error

class TimeoutError : CredentialException("androidx.credentials.TYPE_TIMEOUT_ERROR") {


}
