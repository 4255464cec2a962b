/*
 * Credential error whose type is the fixed androidx security-error string.
 */
package app.credentials.error

class SecurityError : CredentialException("androidx.credentials.TYPE_SECURITY_ERROR") {


}
