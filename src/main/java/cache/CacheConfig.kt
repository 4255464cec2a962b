package cache

/**
 * How the answers of a request config may be cached: under which key and for how long. A config
 * without one (getCacheConfig() returning null) is not cached.
 */
class CacheConfig(val key: String, val maxAgeMillis: Long)
