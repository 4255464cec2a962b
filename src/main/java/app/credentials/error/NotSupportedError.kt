/*
 * Credential error whose type is the fixed androidx not-supported-error string.
 */
package app.credentials.error

class NotSupportedError : CredentialException("androidx.credentials.TYPE_NOT_SUPPORTED_ERROR") {


}
