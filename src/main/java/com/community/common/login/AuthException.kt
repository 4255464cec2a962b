/*
 * An Exception subclass created with no message and no cause.
 */
package com.community.common.login

class AuthException : Exception()
