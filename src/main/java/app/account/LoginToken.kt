/*
 * Mutable login token and its expiry time, both marked @Expose for Gson.
 */
package app.account

import com.google.gson.annotations.Expose

class LoginToken(@Expose
                 var token: String,
                 @Expose
                 var expireTime: Long)
