/*
 * Finishes a file save for a SearchAppsLoader view. The saved File is added to the gallery and its
 * folder path is shown, and a ServiceException closes the view.
 */
package app.comment;

import android.content.Context;

import androidx.datastore.preferences.protobuf.n_2;

import com.brilatia.aegon.utils.MediaUtils;

import java.io.File;

import app.error.ServiceException;

public final class SaveFileSubscriber extends n_2 {
    public final SearchAppsLoader presenter;
    public final Context context;

    public SaveFileSubscriber(final SearchAppsLoader presenter, final Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public final void c(final Object o) {
        final File file = (File) o;
        MediaUtils.addToGallery(this.context, file);
        // The message is the parent directory's absolute path, not the file's own.
        this.presenter.getPresenter().showMessage(file.getParentFile().getAbsolutePath());
    }

    @Override
    public final void b(final ServiceException ex) {
        this.presenter.getPresenter().close();
    }
}
