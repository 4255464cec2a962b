/*
 * Supplies a Gson type token for parsing into a string-keyed map.
 */
package com.brilatia.aegon.vectorlayout.utils

import com.google.gson.reflect.TypeToken

/**
 * The anonymous-style subclass keeps the generic Map<String, Any> type for Gson at runtime.
 */
class VlPageDataConverterParseVlCardConfig : TypeToken<Map<String, Any>>()
