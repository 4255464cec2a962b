/*
 * Gson type token whose subclass captures Array<String> for deserialization.
 */
package com.synetix.components.clientupdate.network

import com.google.gson.reflect.TypeToken

internal class StringArrayTypeToken : TypeToken<Array<String>>()
