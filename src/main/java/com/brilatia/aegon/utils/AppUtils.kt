/*
 * Provides stateless static helpers: one finds the NavController for a fragment by searching its
 * fragment ancestors and then its views, two flatten a collection or a map into a delimited
 * string, and one writes a map entry with a non-null value.
 */
package com.brilatia.aegon.utils

import android.text.TextUtils
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.Navigation

/**
 * Navigation, joining and map helpers. The SoLoader loader and the measurement flag that the
 * shrinker merged into this class stand in their own file beside this one.
 */
class AppUtils {
    companion object {
        /**
         * Each pass checks the fragment itself and then the primary navigation fragment of its
         * parent manager, so the nearest host wins. parentFragmentManager throws if a fragment in
         * the chain is not attached. Views are tried only after the chain runs out, and a
         * DialogFragment without a view falls back to its dialog window's decor view.
         */
        @JvmStatic
        fun findNavController(fragment: Fragment): NavController {
            var f: Fragment? = fragment
            while (f != null) {
                if (f is NavHostFragment) {
                    return f.navController
                }
                val primaryNavFragment: Fragment? = f.parentFragmentManager.primaryNavigationFragment
                if (primaryNavFragment is NavHostFragment) {
                    return primaryNavFragment.navController
                }
                f = f.parentFragment
            }

            val view = fragment.view
            if (view != null) {
                return Navigation.findNavController(view)
            }

            val parentFragment = (if (fragment is DialogFragment) fragment else null);

            val parentDialog = parentFragment?.dialog;
            val parentView = parentDialog?.window?.decorView
            if (parentView != null) {
                return Navigation.findNavController(parentView)
            }
            throw IllegalStateException("Fragment $fragment does not have a NavController set")
        }

        /**
         * Every item, including null, is appended and followed by ';', and the one trailing
         * separator is then removed: [a, null, 3] gives "a;null;3" and an empty collection gives
         * "".
         */
        @JvmStatic
        fun joinWithSemicolon(list: Collection<Any?>): String {
            val sb = StringBuilder()
            for (item in list) {
                sb.append(item).append(';')
            }
            if (sb.isNotEmpty()) {
                sb.deleteCharAt(sb.length - 1)
            }
            return sb.toString()
        }

        /**
         * Entries come out in HashMap iteration order as key:value joined by '|', so {k=v} gives
         * "k:v". A null or empty map gives "".
         */
        @JvmStatic
        fun joinMapEntries(map: HashMap<Any?, Any?>?) :String {
            if (map == null){
                return ""
            }

            val sb = StringBuilder()
            for (key in map.keys) {
                val value = map[key]
                sb.append(key).append(':').append(value).append('|')
            }
            if (sb.isNotEmpty()) {
                sb.deleteCharAt(sb.length - 1)
            }
            return sb.toString()
        }

        /**
         * Only the key is tested: a null or empty key skips the write, a null value is stored as
         * "", and an empty value is still stored.
         */
        @JvmStatic
        fun putIfNotEmpty(key: String, params: MutableMap<String, in String>, value: String?) {
            if (TextUtils.isEmpty(key)) {
                return
            }
            params[key] = value ?: ""
        }
    }
}
