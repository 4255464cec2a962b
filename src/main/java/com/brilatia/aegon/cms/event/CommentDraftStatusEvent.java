/*
 * Removes a deleted comment draft from the draft list screen when a REMOVE broadcast names its
 * draft id. The receiver reaches the screen by casting its listener to EventConsumer and that
 * consumer's target to CommentDraftActivity. It then searches the adapter's data for the draft and
 * drops the first match.
 */
package com.brilatia.aegon.cms.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brilatia.aegon.cms.activity.CommentDraftActivity;
import com.brilatia.aegon.cms.activity.EventConsumer;
import com.brilatia.aegon.person.model.CommentPostParams;
import com.brilatia.aegon.post.model.CommentParamV2;

import java.util.List;

public final class CommentDraftStatusEvent {

    public static final String removeAction = CommentDraftStatusEvent.class.getName() + ".REMOVE";

    public interface DraftStatusListener {
    }

    /**
     * There is no constructor, so the context and listener fields must be assigned before the
     * receiver is registered; a null listener makes every broadcast a no-op.
     */
    public static class Receiver extends BroadcastReceiver {
        public Context context;
        public DraftStatusListener listener;

        @Override
        public final void onReceive(Context receivedContext, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action) && this.listener != null) {
                int index = 0;
                if (action.equals(CommentDraftStatusEvent.removeAction)) {
                    // A value of -1 stands for "no id sent", so an intent without the extra is
                    // ignored.
                    int draftId = intent.getIntExtra("param_draft_id_data", -1);
                    if (draftId != -1) {
                        // The listener has to be an EventConsumer whose target is a
                        // CommentDraftActivity; any other listener type makes this cast throw.
                        CommentDraftActivity commentDraftActivity = (CommentDraftActivity) ((EventConsumer) this.listener).target;
                        List<CommentPostParams> data = commentDraftActivity.adapter.getData();
                        int foundIndex = -1;
                        // Linear search that stops at the first entry whose draft id matches.
                        // Entries with no comment param are stepped over, and the search ends with
                        // -1 if nothing matches.
                        while (true) {
                            if (index < data.size()) {
                                CommentParamV2 commentParamV2 = data.get(index).commentParam;
                                if (commentParamV2 != null && draftId == commentParamV2.getDraftId()) {
                                    foundIndex = index;
                                    break;
                                }
                                index++;
                            } else {
                                break;
                            }
                        }
                        // Only one entry is removed per broadcast, so a second entry with the same
                        // draft id stays in the list.
                        if (foundIndex != -1) {
                            commentDraftActivity.adapter.remove(foundIndex);
                        }
                    }
                }
            }
        }
    }
}
