/*
 * Shows the clear button while the input holds non-blank text and hides it otherwise, rechecking
 * after every edit. The other two TextWatcher callbacks do nothing.
 */
package comment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

public final class ClearButtonWatcher implements TextWatcher {
    public final EditText input;
    public final ImageButton clearButton;

    public ClearButtonWatcher(EditText input, ImageButton clearButton) {
        this.input = input;
        this.clearButton = clearButton;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Reads the field itself rather than the Editable argument, and trims it, so text made
        // only of spaces such as "   " counts as empty and hides the button.
        boolean textIsEmpty = TextUtils.isEmpty(input.getText().toString().trim());
        View buttonView = clearButton;
        if (textIsEmpty) {
            // GONE rather than INVISIBLE, so the hidden button also gives up its layout space.
            buttonView.setVisibility(View.GONE);
        } else {
            buttonView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i,
            int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2,
            int i3) {
    }
}
