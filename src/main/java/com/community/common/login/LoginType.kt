package com.community.common.login

/** The login platforms under the name the login-state listeners use. */
typealias LoginType = app.account.LoginPlatform
