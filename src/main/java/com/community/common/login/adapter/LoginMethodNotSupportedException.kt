/*
 * Subtype of the auth-failure exception that always carries a null message and a null cause.
 */
package com.community.common.login.adapter

class LoginMethodNotSupportedException protected constructor() : LoginAdapterAuthFailedException(null, null)
