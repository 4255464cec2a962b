/*
 * Checks each edit against the whole text it would produce, not just the typed characters, and
 * drops the typed characters when that text fails the pattern.
 */
package com.brilatia.aegon.person.activity.debug

import android.text.InputFilter
import android.text.Spanned

class MemorySizeInputFilter : InputFilter {
    // Only digits with an optional m/M/g/G suffix are accepted
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val destStr = dest.toString()
        val afterReplaceStr = StringBuilder(destStr)
        afterReplaceStr.replace(dstart, dend, source.subSequence(start, end).toString())
        val n = afterReplaceStr.toString()
        val regEx = Regex("[0-9]+([mMgG])?")
        if (regEx.matches(n)) {
            return null
        }
        // For example, typing g after 512 gives 512g, which passes, while a further b gives 512gb,
        // so the b is dropped.
        return ""
    }
}
