/*
 * Value holder for a nullable installation identifier and auth token.
 */
package app.identity

data class InstallationId(
    val fid: String?,
    val authToken: String?,
) {
    override fun toString(): String = "FirebaseInstallationId(fid=$fid, authToken=$authToken)"
}
