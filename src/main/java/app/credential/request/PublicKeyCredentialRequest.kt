/*
 * It builds a public key credential request with a fixed type string. init requires requestJson to
 * be non-empty and to parse as a JSON object. Any other input throws IllegalArgumentException
 * during construction.
 */
package app.credential.request

import android.os.Bundle
import com.google.gson.internal.BaseCredentialRequest
import org.json.JSONObject

/** Represents a request to use a saved public key credential. */
class PublicKeyCredentialRequest constructor(
    candidateQueryData: Bundle,
    id: String,
    requestJson: String
) : BaseCredentialRequest(
    candidateQueryData, id, "androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL"
) {

    init {
        val isJSON = try {
            // Any parse failure, including a JSON array such as "[]", makes isJSON false.
            JSONObject(requestJson)
            true
        } catch (e: Exception) {
            false
        }
        require((requestJson.isNotEmpty() && isJSON)) { "requestJson must not be empty, " + "and must be a valid JSON" }
    }
}
