/*
 * Gson type token for deserialising JSON into a nullable string-keyed map.
 */
package com.brilatia.aegon.cms.utils

import com.google.gson.reflect.TypeToken

class ConfigTypeToken : TypeToken<Map<String?, Any?>?>()
