/*
 * A click listener whose role is chosen by type. Type 0 submits the typed tag for binding while a
 * loading indicator shows. Any other type toggles a tree node to match a checkable's state. Both
 * branches are wrapped in ClickTracker begin and end calls.
 */
package com.community.card.BrawlStartCard

import android.view.View
import android.widget.Checkable
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.zendedex.community.R
import message.MessageUtils
import tracking.ClickTracker
import app.treeview.TreeNode
import app.treeview.TreeViewAdapter

/**
 * The three change values are cast according to type. For 0 they are an EditText, ImageView and
 * LinearLayout; otherwise a Checkable, TreeViewAdapter and TreeNode. A mismatched type throws
 * ClassCastException on click.
 */
class ChangeTagClickListener(
    private val change01: Any,
    private val change02: Any,
    private val change03: Any,
    private val type: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                ClickTracker.ClickTrackerHolder.instance.beginClick(v)

                BrawlStarsChangeTagDialogState.log.run {
                    val et = change01 as EditText
                    et.text?.toString()
                }
                val input = change02 as ImageView
                val context = input.context
                val loading = MessageUtils.showLoading(R.string.loading, context)

                // A null text becomes an empty tag, which doBind rejects at once with code -1111.
                val tag = (change01 as EditText).text?.toString() ?: ""
                BindUtils.doBind(tag, SendCodeContinuation(context, change01, change03 as LinearLayout, loading, tag))

                ClickTracker.ClickTrackerHolder.instance.endClick(v)
            }
            else -> {
                ClickTracker.ClickTrackerHolder.instance.beginClick(v)

                val checked = (change01 as Checkable).isChecked
                (change02 as TreeViewAdapter<*>).toggleNode(change03 as TreeNode, checked)

                ClickTracker.ClickTrackerHolder.instance.endClick(v)
            }
        }
    }

}
