package protojson

import com.google.gson.Gson
import com.google.protobuf.nano.MessageNano
import org.json.JSONObject

/**
 * JSON forms of nano proto messages: the message's fields under their field names.
 */
object NanoJsonUtils {
    private val gson = Gson()

    fun toJsonObject(message: MessageNano?): JSONObject? {
        if (message == null) return null
        return JSONObject(gson.toJson(message))
    }
}
