/*
 * Maps a user-info JSON reply through Gson: the outer object carries a return code, an error
 * message and a nested user record, whose fields are read through getters.
 */
package com.brilatia.aegon.person.model

import com.google.gson.annotations.SerializedName

class UserInfoResponse {
    /**
     * A key absent from the JSON leaves the field at its initializer, 0 or null, because Gson
     * builds the object through the no-argument constructor.
     */
    @SerializedName(value = "retcode")
    private var retCode = 0
    @SerializedName(value = "errmsg")
    private var errMsg: String? = null

    @SerializedName("user")
    private var user: UserInfo2? = null
    fun getRetCode(): Int {
        return retCode
    }

    /**
     * Null when the reply has no user object.
     */
    fun getUser(): UserInfo2? {
        return user
    }

    class UserInfo2 {
        @SerializedName("user_id")
        private var userId: Long = 0

        @SerializedName("name")
        private var name: String? = null

        @SerializedName("logo")
        private var logo: String? = null

        @SerializedName("email")
        private var email: String? = null

        @SerializedName("account_type")
        private var accountType = 0

        @SerializedName("logo_audit_show_status")
        private var logoAuditShowStatus = 0

        fun getUserId(): Long {
            return userId
        }

        fun getName(): String? {
            return name
        }

        fun getLogo(): String? {
            return logo
        }

        fun getEmail(): String? {
            return email
        }

        fun getAccountType(): Int {
            return accountType
        }

        fun getLogoAuditShowStatus(): Int {
            return logoAuditShowStatus
        }
    }
}
