/*
 * After each edit, checks the name typed in EditNameActivity against its length, originalName and
 * blockedWords. It then sets the save button state, updates the length counter and passes the
 * input view with one of two colours to ViewSetters.m. Only afterTextChanged does any work.
 */
package com.brilatia.aegon.person.activity

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import com.google.android.gms.measurement.internal.ViewSetters

class NameInputWatcher(
    private val activity: EditNameActivity
) : TextWatcher {
    override fun beforeTextChanged(
        charSequence: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(
        charSequence: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
    }

    override fun afterTextChanged(editable: Editable?) {
        // A null editable counts as length 0. Lengths 0 to 24 take the first branch, and longer
        // text takes the second.
        when (editable?.length ?: 0) {
            in 0..24 -> {
                when {
                    // Only text of 2 to 24 characters that differs from originalName is scanned;
                    // for example, "a" or an unchanged name leaves the button GREY_NOT_CLICK.
                    !(editable != null && editable.length == 0) && !(editable != null && editable.length == 1) && activity.originalName != editable?.toString() -> {
                        // Words are checked in order. Each word not found sets RED_CLICK, and the
                        // first word found sets GREY_NOT_CLICK and returns from afterTextChanged,
                        // which skips the counter update. If blockedWords is empty, nothing here
                        // changes.
                        activity.blockedWords.forEach {
                            val blocked = editable != null && editable.contains(it)
                            if (blocked) {
                                ViewSetters.m(
                                    activity.nameInputView(),
                                    Color.parseColor("#FF2846")
                                )
                                activity.saveButton().setButtonState(EditNameActivity.ButtonState.GREY_NOT_CLICK)
                                return
                            }
                            ViewSetters.m(
                                activity.nameInputView(),
                                Color.parseColor("#979797")
                            )
                            activity.saveButton().setButtonState(EditNameActivity.ButtonState.RED_CLICK)
                        }
                        if (editable != null) {
                            activity.countView()
                                .text = "${editable.length}/24"
                        }
                    }
                    else -> {
                        activity.saveButton().setButtonState(EditNameActivity.ButtonState.GREY_NOT_CLICK)
                    }
                }
            }
            else -> {
                // Above 24 characters the counter is updated before the scan; for example, 30
                // characters show "30/24".
                if (editable != null) {
                    activity.countView()
                        .text = "${editable.length}/24"
                }
                // This is the same scan as above, but a match returns after the counter has
                // already been set.
                activity.blockedWords.forEach {
                    val blocked = editable != null && editable.contains(it)
                    if (blocked) {
                        ViewSetters.m(
                            activity.nameInputView(),
                            Color.parseColor("#FF2846")
                        )
                        activity.saveButton().setButtonState(EditNameActivity.ButtonState.GREY_NOT_CLICK)
                        return
                    }
                    ViewSetters.m(
                        activity.nameInputView(),
                        Color.parseColor("#979797")
                    )
                    activity.saveButton().setButtonState(EditNameActivity.ButtonState.RED_CLICK)
                }
            }
        }
    }
}
