/*
 * Turns a bundled JSON array of games into GameInfo objects, using a fixed table of region entries
 * for lookups.
 */
package com.zaldetro.booster.sdk.utils

import com.google.gson.Gson
import com.zaldetro.booster.sdk.dto.GameInfo
import com.zaldetro.booster.sdk.dto.GameRegionItem
import com.google.gson.annotations.SerializedName
import java.io.BufferedReader

internal object FallbackGameListProvider {
    fun parseGames(reader: BufferedReader): List<GameInfo> {
        // Gson returns null for an empty reader, and orEmpty turns that into an empty list instead
        // of a crash.
        return Gson()
            .fromJson<Array<LocalGame>>(reader, Array<LocalGame>::class.java)
            .orEmpty()
            .map {
                // Each game gets global false and no extra packages. Region codes missing from
                // regionItems are dropped by mapNotNull, so ["eu","us"] yields only the eu entry.
                GameInfo(
                    `package` = it.packageName,
                    global = false,
                    ext_pkg = emptyList(),
                    region = it.regions.mapNotNull(regionItems::get),
                    id = it.id
                )
            }
    }

    /**
     * Keyed by lowercase region code; ids run 4177 to 4182 in the order listed.
     */
    val regionItems: Map<String, GameRegionItem> = mapOf(
        "eu" to GameRegionItem("\u6b27\u670d", en_name = "eu", id = 4177),
        "sg" to GameRegionItem("\u65b0\u52a0\u62ab", en_name = "sg", id = 4178),
        "jp" to GameRegionItem("\u65e5\u670d", en_name = "jp", id = 4179),
        "kr" to GameRegionItem("\u97e9\u670d", en_name = "kr", id = 4180),
        "hk" to GameRegionItem("\u9999\u6e2f", en_name = "hk", id = 4181),
        "na" to GameRegionItem("\u5317\u7f8e", en_name = "na", id = 4182),
    )

    /**
     * Shape of one array element. The JSON key package is renamed because package is a Kotlin
     * keyword.
     */
    data class LocalGame(
        @SerializedName("package") val packageName: String,
        @SerializedName("id") val id: Int,
        @SerializedName("regions") val regions: List<String>,
    )
}
