/*
 * Credential error whose type is the fixed androidx encoding-error string.
 */
package app.credentials.error

class EncodingError : CredentialException("androidx.credentials.TYPE_ENCODING_ERROR") {


}
