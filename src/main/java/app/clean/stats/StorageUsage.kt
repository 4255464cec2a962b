package app.clean.stats

/** Free and total bytes of the external storage, as the clean debug dump shows them. */
data class StorageUsage(val available: Long, val total: Long)
