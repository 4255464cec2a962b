/*
 * Gson deserializer for loosely typed booleans: JSON booleans are read as-is, and "true" in any
 * case or "1" read as true. Anything else is false, so for example the number 1.0 is false because
 * its string is "1.0".
 */
package com.zendedex.community.ads

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import java.lang.reflect.Type

class AdConfigBooleanDeserializer : JsonDeserializer<Boolean> {
    override fun deserialize(element: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): Boolean {
        // Any element that is not a primitive reads as false.
        if (element !is JsonPrimitive){
            return false
        }
        if (element.isBoolean){
            return element.asBoolean
        }
        val value = element.asString
        return value.equals("true", true) || value.equals(
            "1",
            true
        )
    }
}
