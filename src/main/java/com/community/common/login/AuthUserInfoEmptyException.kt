/*
 * An Exception subclass whose message is always the same fixed text.
 */
package com.community.common.login

class AuthUserInfoEmptyException : Exception("auth user info empty exception")
