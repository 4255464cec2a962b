/*
 * Shares one Gson, built once under lazy's default locking.
 */
package app.torrito

import com.google.gson.Gson

object GsonProvider {
    private val gsonLazy = lazy { Gson() }

    fun getGson(): Gson = gsonLazy.value
}
