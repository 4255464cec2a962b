package app.network

/**
 * Wi-Fi and cellular get fixed labels; other types use their lowercased enum name.
 */
fun NetworkType2.toLabel(): String = when (this) {
    NetworkType2.WIFI -> "wifi"
    NetworkType2.CELLULAR -> "cellular"
    else -> name.lowercase()
}

/** The transport's report label (see [toLabel]). */
val NetworkType2.label: String get() = toLabel()
