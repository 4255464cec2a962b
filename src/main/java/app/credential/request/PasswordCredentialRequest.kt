package app.credential.request

import android.os.Bundle
import com.google.gson.internal.BaseCredentialRequest

/**
 * Passes the bundle, id and password to BaseCredentialRequest unchanged.
 */
class PasswordCredentialRequest constructor(data: Bundle, id: String, password: String) :
    BaseCredentialRequest(data, id, password) {
}
