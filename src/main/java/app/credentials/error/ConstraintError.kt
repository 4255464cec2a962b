/*
 * Credential error whose type is the fixed androidx constraint-error string.
 */
package app.credentials.error

class ConstraintError : CredentialException("androidx.credentials.TYPE_CONSTRAINT_ERROR") {

}
