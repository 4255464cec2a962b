package com.community.common.views

import app.account.UserInfo2
import app.model2.LoginStatus

/**
 * The login state that CmtyUserLoginInfoView shows: signed in or out, with the user when known.
 */
data class LoginInfo(val status: LoginStatus, val userInfo: UserInfo2?)
