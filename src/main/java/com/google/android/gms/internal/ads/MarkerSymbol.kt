package com.google.android.gms.internal.ads

/**
 * A unique marker object compared by identity (the coroutine helpers' CLOSED and
 * NO_THREAD_ELEMENTS); [kind] tells the marker families apart and [name] is what toString shows.
 */
class MarkerSymbol(@JvmField val name: String, @JvmField val kind: Int) {
    override fun toString(): String = "<$name>"
}
