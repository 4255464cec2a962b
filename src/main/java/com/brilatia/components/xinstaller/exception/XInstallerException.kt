package com.brilatia.components.xinstaller.exception

/**
 * An install step that cannot go on: [code] is the install error code that the task is failed
 * with (the chain maps any other exception to 6006).
 */
class XInstallerException(val code: Int, message: String) : Exception(message) {

    fun getErrorCode(): Int = code
}
