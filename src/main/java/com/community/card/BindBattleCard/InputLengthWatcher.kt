/*
 * Text watcher that restyles a button container as the user types; only the after-change hook does
 * any work.
 */
package com.community.card.BindBattleCard

import android.text.Editable
import android.text.TextWatcher
import android.widget.LinearLayout
import com.zendedex.community.R

//输入长度监听
class InputLengthWatcher(private val container: LinearLayout) : TextWatcher{
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        val length = s?.length ?: 0
        // Two or more characters select the highlighted background, and null text counts as zero,
        // so one character keeps the unselected background.
        if (length >= 2) {
            container.setBackgroundResource(R.drawable.bg_bs_change_tag_btn_select)
        } else {
            container.setBackgroundResource(R.drawable.bg_bs_change_tag_btn_unselect)
        }
    }
}
