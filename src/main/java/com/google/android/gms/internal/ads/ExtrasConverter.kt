package com.google.android.gms.internal.ads

import com.synetix.components.downloader.db.Extras

/** The downloader database's column converter: Extras to and from JSON text. */
class ExtrasConverter {
    fun b(extras: Extras?): String? = extras?.serialize()

    companion object {
        @JvmStatic
        fun a(value: String?): Extras? = Extras.deserialize(value)
    }
}
