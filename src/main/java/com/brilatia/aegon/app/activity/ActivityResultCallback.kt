package com.brilatia.aegon.app.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** Inflates list item layouts for adapters. */
object ActivityResultCallback {

    /**
     * Inflates layoutId with the parent's context into root (attached only when attachToRoot);
     * message names the call in the error when the layout gives no view.
     */
    @JvmStatic
    fun inflate(layoutId: Int, parent: ViewGroup, root: ViewGroup?, message: String, attachToRoot: Boolean): View {
        val view: View? = LayoutInflater.from(parent.context).inflate(layoutId, root, attachToRoot)
        return checkNotNull(view) { message }
    }

    @JvmStatic
    fun inflateView(layoutId: Int, parent: ViewGroup, root: ViewGroup?, message: String, attachToRoot: Boolean): View =
        inflate(layoutId, parent, root, message, attachToRoot)
}
