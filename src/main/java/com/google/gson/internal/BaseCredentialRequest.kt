package com.google.gson.internal

import android.os.Bundle

/**
 * Base of the credential options and requests in app.credential.request: the query data a
 * provider reads, the entry id, and the credential type (a password entry passes its password in
 * the type's place).
 */
open class BaseCredentialRequest(val candidateQueryData: Bundle, val id: String, val type: String)
