/*
 * Lets the user rename an AI character whose id and current name arrive as a Param under the
 * "param" argument, going back at once if it is missing. The name field is filled first, then a
 * NameTextWatcher calls updateCountAndButtons after every edit, keeping the counter, the save
 * button's enabled state and the clear button in sync with the text. The toolbar, reselect, clear
 * and save buttons are handed to separate listeners, with the same Param passed to the reselect
 * and save listeners. Page and button reports are sent once the views are wired.
 */
package com.brilatia.aegon.aigc.pages.character.edit

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import app.actions.ActionClickListener
import app.actions.UpdateRoleClickListener
import com.brilatia.aegon.aigc.view.AigcToolbar
import com.brilatia.aegon.cms.activity.ViewClickDispatcher
import com.brilatia.aegon.main.base.PageOneFragment
import com.brilatia.aegon.statistics.datong.DTReportUtils
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppUtils
import com.brilatia.clean.activity.SwitchClickListener
import com.zendedex.community.R
import fentatia.FragmentHooks

class AigcCharacterEditFragment : PageOneFragment() {

    companion object {
        @JvmStatic
        fun updateCountAndButtons(
            countView: TextView,
            nameInput: EditText,
            saveButton: View,
            param: Param,
            clearButton: View,
        ) {
            // For example, a 7-character name shows "7/15".
            countView.text = "${nameInput.length()}/15"
            // Saving is only possible for a changed, non-empty name.
            saveButton.isEnabled =
                nameInput.text.toString() != param.characterName && nameInput.text.isNotEmpty()
            // Hidden for an empty field, since there is nothing to clear.
            clearButton.visibility = if (nameInput.text.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Parcelable holder for the character being edited; characterName is var, so changing it moves
     * the baseline that the save check compares against.
     */
    data class Param(
        val characterId: Long,
        var characterName: String,
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The long must be written before the string, matching the read order in
            // createFromParcel.
            dest.writeLong(characterId)
            dest.writeString(characterName)
        }

        companion object CREATOR : Parcelable.Creator<Param> {
            override fun createFromParcel(parcel: Parcel): Param = Param(
                parcel.readLong(),
                parcel.readString()!!
            )
                override fun newArray(size: Int): Array<Param?> = arrayOfNulls(size)
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_aigc_character_edit, container, false)
        FragmentHooks.onCreateView(this, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a Param there is nothing to edit, so the page pops itself and returns before
        // touching any view.
        val param = arguments?.getParcelable<Param>("param") ?: run {
            AppUtils.findNavController(this@AigcCharacterEditFragment)
                .popBackStack()
            return
        }
        val toolbar: AigcToolbar = view.findViewById(R.id.toolbar)
        toolbar.setNavigationOnClickListener(
            SwitchClickListener(this, 2)
        )
        val nameInput: EditText = view.findViewById(R.id.character_name_et)
        val saveButton: View = view.findViewById(R.id.save_modify_btn)
        val clearButton: View = view.findViewById(R.id.name_clear_iv)
        // The initial text is set before the watcher is added, so it is not handled by the
        // watcher; the direct call below sets the first state instead.
        nameInput.setText(param.characterName)
        val countView: TextView = view.findViewById(R.id.character_name_count_tv)
        // With the unchanged name just set, this leaves save disabled and shows the clear button
        // if the name is not empty.
        updateCountAndButtons(countView, nameInput, saveButton, param, clearButton)
        nameInput.addTextChangedListener(
            AigcCharacterEditFragment.NameTextWatcher(
                countView,
                nameInput,
                saveButton,
                param,
                clearButton
            )
        )
        val reselectButton: View = view.findViewById(R.id.reselect_picture_btn)
        reselectButton.setOnClickListener(
            ActionClickListener(0, this, param)
        )
        clearButton.setOnClickListener(ViewClickDispatcher(nameInput, 3))

        // The save listener gets the input, the button and the Param, so it can read the new name
        // and compare it with the stored one.
        saveButton.setOnClickListener(UpdateRoleClickListener(nameInput, saveButton, param, this))
        DTReportUtils.reportFragmentScene(this, "page_ai_amend_role_message")
        DTReportUtils.reportScene(view.findViewById<View>(R.id.container), 6173L)
        DatongTracker.reportCollectButton(reselectButton, "rebuild_button", false)
    }

    /**
     * Only afterTextChanged does work; it recomputes all three views from the whole current text
     * rather than from the changed range.
     */
    private class NameTextWatcher(
        private val countView: TextView,
        private val nameInput: EditText,
        private val saveButton: View,
        private val param: Param,
        private val clearButton: View,
    ) : TextWatcher {
        override fun beforeTextChanged(content: CharSequence?, index: Int, count: Int, after: Int) {}

        override fun onTextChanged(content: CharSequence?, index: Int, before: Int, count: Int) {}

        override fun afterTextChanged(editable: Editable?) {
            updateCountAndButtons(countView, nameInput, saveButton, param, clearButton)
        }
    }

}
