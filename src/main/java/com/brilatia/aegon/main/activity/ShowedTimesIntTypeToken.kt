/*
 * Gson TypeToken capturing LinkedHashMap<String?, Int?> for generic-aware deserialization.
 */
package com.brilatia.aegon.main.activity

import com.google.gson.reflect.TypeToken

class ShowedTimesIntTypeToken : TypeToken<LinkedHashMap<String?, Int?>?>()
