/*
 * A list view holder that carries an insertion-ordered map of named attributes.
 */
package com.brilatia.aegon.chat.adapter

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder

class MessageViewHolder(view: View) :  BaseViewHolder(view)
{
    @JvmField
    val attributes = LinkedHashMap<String, Any>()
}
