package app.account

import vo.a_2

/**
 * Both fields are var, so the token and expireTime can be replaced on an existing instance.
 */
class LoginToken(@a_2
                 var token: String,
                 @a_2
                 var expireTime: Long)
