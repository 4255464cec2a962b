/*
 * Compares two strings only by whether each differs from selected.element, which is read fresh on
 * every call, using ComparatorUtils.compareFlags.
 */
package com.community.main.mygame

import com.community.main.me.ComparatorUtils
import kotlin.jvm.internal.Ref

class SelectedFirstComparator<T>(
    private val selected: Ref.ObjectRef<String>
) : Comparator<String> {

    override fun compare(o1: String, o2: String): Int {
        return ComparatorUtils.compareFlags(o1 != selected.element, o2 != selected.element)
    }
}
