/*
 * Marks notification messages as read in memory and hands the list back to the adapter to
 * redisplay. A status of "ALLREAD" sets every entry's statusCode to "READ"; any other status
 * changes only the entry at position.
 */
package app.follow;

import com.brilatia.aegon.person.adapter.MultiMessageAdapter;

import java.util.Iterator;
import java.util.List;

import app.cms.NotifyItemEntity;

public final class MarkReadRunnable implements Runnable {
    public final MultiMessageAdapter adapter;
    public final String status;
    public final List messages;
    public final int position;

    public MarkReadRunnable(
            final MultiMessageAdapter adapter,
            final String status,
            final List messages,
            final int position
    ) {
        this.adapter = adapter;
        this.status = status;
        this.messages = messages;
        this.position = position;
    }

    @Override
    public final void run() {
        // Calling equals on the literal means a null status does not throw and is treated as a
        // single-item mark.
        final boolean markAll = "ALLREAD".equals(this.status);
        if (!markAll) {
            ((NotifyItemEntity) this.messages.get(this.position)).notifyInfo.statusCode = "READ";
        } else {
            // Every element must be a NotifyItemEntity, or the cast below throws
            // ClassCastException.
            Iterator iterator = this.messages.iterator();
            while (iterator.hasNext()) {
                ((NotifyItemEntity) iterator.next()).notifyInfo.statusCode = "READ";
            }
        }
        // The edited list is passed back so the adapter shows the new READ states.
        this.adapter.replaceData(this.messages);
    }
}
