/*
 * Links the emoji panel to the comment screen. Both methods choose the title field when it has
 * focus and the rich editor otherwise, so an emoji goes into the focused field.
 */
package app.submit.listeners;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brilatia.aegon.post.activity.SubmitCommentV2Activity;
import com.brilatia.aegon.widgets.emoji.EmojiPanel;
import emoji.EmojiItem;

public final class EmojiPanelListener implements EmojiPanel.EmojiSelectListener {
    public final SubmitCommentV2Activity activity;

    public EmojiPanelListener(SubmitCommentV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final View getInputView() {
        SubmitCommentV2Activity activity = this.activity;
        // The rich editor is returned whenever the title lacks focus, even if the editor has no
        // focus either.
        return activity.titleEdit.isFocused() ? activity.titleEdit : activity.richEditor;
    }

    @Override
    public final void onEmojiSelected(EmojiItem emojiItem) {
        SubmitCommentV2Activity activity = this.activity;
        if (activity.titleEdit.isFocused()) {
            TextView view = activity.titleEdit;
            String text = emojiItem.emojiText;
            if (view != null && !TextUtils.isEmpty(text)) {
                // Insert at the cursor, or append when there is no valid cursor position
                int selectionStart = view.getSelectionStart();
                Editable editableText = view.getEditableText();
                // For text "ab", a cursor at 1 inserts between the letters. A cursor at 2 equals
                // the length, and -1 means no selection; both append.
                if (selectionStart >= 0 && selectionStart < editableText.length()) {
                    editableText.insert(selectionStart, text);
                } else {
                    editableText.append(text);
                }
            }
        } else if (activity.richEditor.isFocused()) {
            activity.richEditor.insertText(emojiItem.emojiText);
        }
    }
}
