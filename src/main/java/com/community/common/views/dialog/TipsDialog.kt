package com.community.common.views.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.zendedex.community.R

/**
 * A plain dialog that shows one tip text and an OK button that closes it. Set [content] before
 * show(); without it the text stays empty.
 */
class TipsDialog(context: Context) : Dialog(context) {

    var content: String? = null
        set(value) {
            field = value
            contentView?.text = value
        }

    private var contentView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cmty_tips_dialog)
        contentView = findViewById(R.id.tips_dialog_content)
        contentView?.text = content
        findViewById<Button>(R.id.tips_dialog_ok).setOnClickListener { dismiss() }
    }
}
