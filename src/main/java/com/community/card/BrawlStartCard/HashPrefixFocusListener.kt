/*
 * Puts '#' into an empty input when it gains focus and moves the cursor after it, so typing
 * continues past the prefix.
 */
package com.community.card.BrawlStartCard

import android.view.View
import android.widget.EditText

/**
 * 输入框获取焦点且内容为空时自动添加#号
 */
class HashPrefixFocusListener(private val editText: EditText) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus && editText.text.isEmpty()) {
            editText.run {
                setText("#")
                setSelection(text.length)
            }
        }
    }
}
