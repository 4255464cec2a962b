/*
 * Handles the result of the draft deletion started by TubePresenter.loadTube. On success it sends
 * an in-process local broadcast carrying the draft id; on error it does nothing.
 */
package app.tube;

import android.content.Context;
import android.content.Intent;

import app.error.ServiceException;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.brilatia.aegon.cms.event.CommentDraftStatusEvent;

public final class CommentDraftCallback extends androidx.datastore.preferences.protobuf.n_2 {

    /**
     * The context is used only to obtain the LocalBroadcastManager, so receivers must be
     * registered in the same process.
     */
    public final Context context;
    public final int draftId;

    public CommentDraftCallback(Context context, int draftId) {
        this.context = context;
        this.draftId = draftId;
    }

    @Override
    public final void b(ServiceException serviceException) {
    }

    @Override
    public final void c(Object o) {
        // Only the cast is performed; the emitted Integer does not affect the broadcast, which
        // always carries the draftId given to the constructor.
        Integer integer = (Integer) o;
        Intent intent = new Intent(CommentDraftStatusEvent.removeAction);
        // Receivers read the draft id under this key; with draftId 7 the intent carries
        // param_draft_id_data = 7.
        intent.putExtra("param_draft_id_data", draftId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
