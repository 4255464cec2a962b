/*
 * Gson TypeToken that keeps the Map<Int, Int> type argument available at runtime for
 * deserialization.
 */
package com.brilatia.clean

import com.google.gson.reflect.TypeToken

class FunctionUseCountMapToken : TypeToken<Map<Int, Int>>()
