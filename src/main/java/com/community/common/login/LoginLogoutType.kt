package com.community.common.login

/** Why the user was logged out: by their own choice, or because the server refused the session. */
enum class LoginLogoutType {
    USER,
    INVALID_SESSION,
}
