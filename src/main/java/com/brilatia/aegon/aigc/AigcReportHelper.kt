package com.brilatia.aegon.aigc

/**
 * Report-parameter helper of the AIGC pages: puts a module's model type and name into a report
 * map in one call, e.g. putModel(1288, "model_type", "module_name", "role_pop", map) gives
 * model_type = 1288 and module_name = "role_pop".
 */
object AigcReportHelper {

    @JvmStatic
    fun <V> putModel(modelType: Any, modelTypeKey: String, moduleNameKey: String, moduleName: Any, map: MutableMap<String, V>) {
        @Suppress("UNCHECKED_CAST")
        map[modelTypeKey] = modelType as V
        @Suppress("UNCHECKED_CAST")
        map[moduleNameKey] = moduleName as V
    }
}
