/*
 * An Exception subclass that carries only the message passed in.
 */
package com.community.common.login

class OutCallParamsException(msg: String) : Exception(msg)
