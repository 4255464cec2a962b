package app.account

/** The login platforms under the name the login reporter and callbacks use. */
typealias LoginType = LoginPlatform
