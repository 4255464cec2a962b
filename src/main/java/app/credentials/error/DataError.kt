/*
 * Credential error whose type is the fixed androidx data-error string.
 */
package app.credentials.error

class DataError : CredentialException("androidx.credentials.TYPE_DATA_ERROR") {


}
