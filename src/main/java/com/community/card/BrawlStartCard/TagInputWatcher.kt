/*
 * Switches the button background between selected and unselected drawables each time the tag text
 * changes.
 */
package com.community.card.BrawlStartCard

import android.text.Editable
import android.text.TextWatcher
import android.widget.LinearLayout
import com.zendedex.community.R

//输入长度不少于2时切换为选中背景
class TagInputWatcher(private val buttonView: LinearLayout) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // A null Editable counts as length 0. For example, '#' (length 1) stays unselected and
        // '#A' (length 2) becomes selected.
        if ((s?.length ?: 0) >= 2) {
            buttonView.setBackgroundResource(R.drawable.bg_bs_change_tag_btn_select)
        } else {
            buttonView.setBackgroundResource(R.drawable.bg_bs_change_tag_btn_unselect)
        }
    }
}
