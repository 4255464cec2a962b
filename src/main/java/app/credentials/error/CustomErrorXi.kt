package app.credentials.error

/**
 * Credential error carrying whatever type string the caller passes in.
 */
class CustomErrorXi(type: String) : CredentialException(type) {

}
