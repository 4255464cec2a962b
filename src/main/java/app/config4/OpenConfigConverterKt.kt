/*
 * Converts an OpenConfig into the OpenConfigProtos type by serializing it to JSON with the shared
 * Gson and parsing the result back. Fields are matched by their JSON names, and a null receiver
 * gives null.
 */
package app.config4

import com.brilatia.aegon.helper.gson.JsonUtils
import com.brilatia.proto.nano.OpenConfigProtos
import com.tencent.trpcprotocol.projecta.common.openconfig.nano.OpenConfig

fun OpenConfig?.convertOpenConfig(): OpenConfigProtos.OpenConfig? {
    if (this == null) {
        return null
    }
    val json = JsonUtils.toJsonSafely(JsonUtils.getGson(), this)
    return JsonUtils.fromJsonSafely(
        JsonUtils.getGson(),
        json,
        OpenConfigProtos.OpenConfig::class.java
    )
}
