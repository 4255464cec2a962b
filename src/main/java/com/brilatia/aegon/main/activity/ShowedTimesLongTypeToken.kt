/*
 * Gson TypeToken capturing LinkedHashMap<String?, Long?> for generic-aware deserialization.
 */
package com.brilatia.aegon.main.activity

import com.google.gson.reflect.TypeToken

class ShowedTimesLongTypeToken : TypeToken<LinkedHashMap<String?, Long?>?>()
