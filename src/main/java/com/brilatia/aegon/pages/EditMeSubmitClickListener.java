/*
 * Submits the name and code typed into two edit fields to the profile fragment when the submit
 * view is clicked. It stamps the fragment's update type before the submit, inside the click
 * tracker's begin and end calls.
 */
package com.brilatia.aegon.pages;

import android.view.View;
import android.widget.EditText;

import com.zendedex.community.R;

import tracking.ClickTracker;

/* Submit click binding input->typed action on fragment. */
public final class EditMeSubmitClickListener implements View.OnClickListener {

    public final EditText codeInput;
    public final EditMeFragment owner;
    public final EditText nameInput;

    public EditMeSubmitClickListener(final EditMeFragment owner, final EditText nameInput, final EditText codeInput) {
        this.owner = owner;
        this.nameInput = nameInput;
        this.codeInput = codeInput;
    }

    @Override
    public final void onClick(final View v) {
        final EditMeFragment fragment = owner;
        final EditText nameInput = this.nameInput;
        final EditText codeInput = this.codeInput;
        ClickTracker.getInstance().beginClick(v);
        // Both inputs are trimmed, so leading or trailing spaces never reach submitUserInfo, and
        // an entry of only spaces arrives as an empty string.
        final String name = nameInput.getText().toString().trim();
        final String code = codeInput.getText().toString().trim();
        // updateType is set before submitUserInfo, so the fragment already holds the verification
        // string resource when the submit runs.
        fragment.updateType = fragment.getString(R.string.values_send_verity);
        fragment.submitUserInfo(name, code);
        ClickTracker.getInstance().endClick(v);
    }
}
