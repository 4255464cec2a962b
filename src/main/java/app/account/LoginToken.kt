package app.account

import com.google.gson.annotations.Expose as a_2

/**
 * Both fields are var, so the token and expireTime can be replaced on an existing instance.
 */
class LoginToken(@a_2
                 var token: String,
                 @a_2
                 var expireTime: Long)
