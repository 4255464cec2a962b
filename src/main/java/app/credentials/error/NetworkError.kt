/*
 * Credential error whose type is the fixed androidx network-error string.
 */
package app.credentials.error

class NetworkError : CredentialException("androidx.credentials.TYPE_NETWORK_ERROR") {

}
