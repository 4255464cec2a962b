package com.google.android.gms.internal.ads

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A Boolean property holder for the theme switches (utils.ThemeUtils2): false until set. */
class ThemeState : ReadWriteProperty<Any?, Boolean> {

    @Volatile
    private var value: Boolean = false

    override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
        this.value = value
    }
}
