package com.brilatia.aegon.network.bootstrap

/** What BootstrapRouteStore does with a new route config, given the one it holds. */
enum class RouteConfigUpdateResult {
    APPLY,
    KEEP_NEWER,
    KEEP_DUPLICATE,
    KEEP_HIGHER_PRIORITY,
    CONFLICT;

    companion object {
        /**
         * A higher sequence wins and a lower one is refused. At the same sequence the same content
         * keeps what is held, a lower-priority source is refused, a higher-priority one wins, and
         * different content from a source of the same priority is a conflict.
         */
        fun decide(
            existing: BootstrapRouteConfig?,
            existingJson: String?,
            existingSource: BootstrapRouteSource,
            config: BootstrapRouteConfig,
            json: String,
            source: BootstrapRouteSource,
        ): RouteConfigUpdateResult = when {
            existing == null -> APPLY
            config.sequence < existing.sequence -> KEEP_NEWER
            config.sequence > existing.sequence -> APPLY
            config == existing || json == existingJson -> KEEP_DUPLICATE
            source.priority < existingSource.priority -> KEEP_HIGHER_PRIORITY
            source.priority > existingSource.priority -> APPLY
            else -> CONFLICT
        }
    }
}
