/*
 * Gson type token whose subclass captures List<String> for deserialization.
 */
package com.synetix.components.clientupdate.network

import com.google.gson.reflect.TypeToken

internal class StringListTypeToken : TypeToken<List<String>>()
