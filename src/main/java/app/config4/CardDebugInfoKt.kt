/*
 * Null-safe extension functions that render an OpenConfig or a CommonCardData as a one-line debug
 * string, with a fixed message for a null receiver. The JvmName fixes the class name that Java
 * callers see.
 */
@file:JvmName("CardDebugInfoKt")

package app.config4

import com.brilatia.proto.nano.OpenConfigProtos
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData

fun OpenConfigProtos.OpenConfig?.describeOpenConfig(): String {
    return if (this == null) {
        "OpenConfig is null"
    } else {
        "OpenConfig- url: $url, type: $type"
    }
}

fun CommonCardData?.describeCommonCard(): String {
    return if (this == null) {
        "CommonCardData is null"
    } else {
        "CommonCardData item size: ${this.data.size}"
    }
}
