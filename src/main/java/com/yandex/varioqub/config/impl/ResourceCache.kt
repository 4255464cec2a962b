/*
 * Loads default values and stored resources from a ConfigExecutor into in-memory maps. Resources
 * are stored under the preferences key "resources" as a JSON object. Each value in that object is
 * itself a JSON string holding resourceType and resourceValue.
 */
package com.yandex.varioqub.config.impl

import com.yandex.varioqub.config.model.VarioqubResource
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean

internal class ResourceCache(
    private val storage: ConfigExecutor,
) {

    var defaults: Defaults = emptyMap()
        private set

    var resources: Resources = emptyMap()
        private set

    var cache: HashMap<Key, Value> = hashMapOf()

    private val loading = AtomicBoolean(false)

    fun load() {
        // Only the first caller gets past this check; the flag is never cleared, so later calls
        // return at once, possibly before loading finishes.
        if (loading.compareAndSet(false, true)) {
            defaults = storage.defaultValues()

            val json = storage.preferences.getString("resources", "")
            resources = if (!json.isNullOrEmpty()) {
                val jsonObject = JSONObject(json)
                val parsed = HashMap<String, VarioqubResource>()
                for (key in jsonObject.keys()) {
                    val value = jsonObject.getString(key)
                    // Entries whose value string is empty are skipped.
                    val resource = if (!value.isNullOrEmpty()) {
                        val resourceJson = JSONObject(value)
                        VarioqubResource(
                            resourceJson.getString("resourceType"),
                            resourceJson.getString("resourceValue"),
                        )
                    } else {
                        null
                    }
                    if (resource != null) parsed[key] = resource
                }
                parsed
            } else {
                emptyMap()
            }
        }
    }
}
