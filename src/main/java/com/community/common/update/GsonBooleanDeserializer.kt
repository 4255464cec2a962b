/*
 * Gson deserializer that turns loose JSON into a Boolean: booleans pass through, other primitives
 * are compared as text, and non-primitives give false.
 */
package com.community.common.update

import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive

internal class GsonBooleanDeserializer : JsonDeserializer<Boolean> {
    override fun deserialize(json: JsonElement, typeOfT: java.lang.reflect.Type?, context: com.google.gson.JsonDeserializationContext?): Boolean {
        if (json !is JsonPrimitive) {
            return false
        }
        if (json.isBoolean) {
            return json.asBoolean
        }
        // Numbers arrive here as text, so 1 is true but 2 or 1.0 is false.
        val str = json.asString
        return str.equals(
            "true",
            true
        ) || str.equals("1", true)
    }
}
