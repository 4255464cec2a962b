/*
 * Subscriber used by DraftManager's constructor. b receives a ServiceException and ignores it. c
 * receives the emitted value as an Integer and only writes a log entry.
 */
package comment2;

import androidx.datastore.preferences.protobuf.n_2;

import com.brilatia.aegon.utils.AppLogger;
import app.error.ServiceException;

public final class CommentConsumer extends n_2 {
    public CommentConsumer() {
    }

    @Override
    public final void b(ServiceException disposable) {
    }

    @Override
    public final void c(Object integer) {
        Integer num = (Integer) integer;
        AppLogger.log();
    }
}
