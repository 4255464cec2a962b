package com.brilatia.aegon.person.activity

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import app.card.grid.ClickDispatcher2
import com.brilatia.aegon.main.base.BaseActivity
import com.zendedex.community.R

/**
 * Changes the user's name: extra "name" is the current name, extra "blocked_words" the words a
 * name must not contain. NameInputWatcher keeps the save button and the "n/24" counter in step
 * with the input; save sends the new name (ClickDispatcher2 kind 3), and on success the new name
 * comes back as the result extra "newName".
 */
class EditNameActivity : BaseActivity() {

    /** The save button's two looks: greyed and not clickable, or red and clickable. */
    enum class ButtonState { GREY_NOT_CLICK, RED_CLICK }

    /** The save button: the state sets whether it can be clicked and how it looks. */
    class SaveButton(val view: TextView) {
        fun setButtonState(state: ButtonState) {
            view.isEnabled = state == ButtonState.RED_CLICK
            view.setTextColor(Color.parseColor(if (state == ButtonState.RED_CLICK) "#FF2846" else "#979797"))
        }
    }

    var originalName: String = ""
    var blockedWords: List<String> = emptyList()

    private val nameEdit by lazy { findViewById<EditText>(R.id.edit_name) }
    private val countText by lazy { findViewById<TextView>(R.id.tv_count) }
    private val hintText by lazy { findViewById<TextView>(R.id.name_hint) }
    private val save by lazy { SaveButton(findViewById(R.id.edit_button)) }

    fun getActivityContext(): Context = this

    fun nameEditText(): EditText = nameEdit

    fun nameInputView(): EditText = nameEdit

    fun countView(): TextView = countText

    fun saveButton(): SaveButton = save

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_name)
        originalName = intent.getStringExtra("name") ?: ""
        blockedWords = intent.getStringArrayListExtra("blocked_words") ?: emptyList()
        nameEdit.setText(originalName)
        nameEdit.setSelection(originalName.length)
        countText.text = "${originalName.length}/24"
        save.setButtonState(ButtonState.GREY_NOT_CLICK)
        nameEdit.addTextChangedListener(NameInputWatcher(this))
        save.view.setOnClickListener(ClickDispatcher2(this, 3))
        findViewById<TextView>(R.id.edit_name_cancel).setOnClickListener(NameCancelClickListener(this))
    }

    /** A failed update keeps the page open, tells the user and lets the name be sent again. */
    fun onUpdateNameFailed() {
        hintText.setText(R.string.failed)
        save.setButtonState(ButtonState.RED_CLICK)
    }
}
