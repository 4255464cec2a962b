package app.credential.request

import android.os.Bundle
import com.google.gson.internal.e_2

/**
 * Passes the bundle, id and password to e_2 unchanged.
 */
class PasswordCredentialRequest constructor(data: Bundle, id: String, password: String) :
    e_2(data, id, password) {
}
