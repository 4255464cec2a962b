/*
 * Rich editor text-change listener that starts AtUserActivity for a result with request code 6 on
 * every callback. The activity's result handling must match code 6 to receive what AtUserActivity
 * returns.
 */
package app.submit.listeners;

import android.content.Intent;

import com.brilatia.aegon.person.activity.AtUserActivity;
import com.brilatia.aegon.post.activity.SubmitCommentV2Activity;
import com.brilatia.aegon.widgets.NewRichEditor;

public final class RichEditorAtUserListener implements NewRichEditor.TextChangeListener {
    public final SubmitCommentV2Activity activity;

    public RichEditorAtUserListener(SubmitCommentV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged() {
        SubmitCommentV2Activity activity = this.activity;
        activity.getClass();
        Intent intent = new Intent(activity.context, AtUserActivity.class);
        activity.startActivityForResult(intent, 6);
    }
}
