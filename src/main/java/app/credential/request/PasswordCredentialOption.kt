package app.credential.request

import android.os.Bundle
import com.google.gson.internal.e_2

/**
 * Same constructor shape as PasswordCredentialRequest; all three arguments go to e_2.
 */
class PasswordCredentialOption constructor(data: Bundle, id: String, password: String) :
    e_2(data, id, password) {
}
