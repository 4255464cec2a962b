package app.credential.request

import android.os.Bundle
import com.google.gson.internal.BaseCredentialRequest

/**
 * Same constructor shape as PasswordCredentialRequest; all three arguments go to BaseCredentialRequest.
 */
class PasswordCredentialOption constructor(data: Bundle, id: String, password: String) :
    BaseCredentialRequest(data, id, password) {
}
