package app.comment;

import io.appmetrica.analytics.impl.Ic;

import java.io.File;
import java.util.List;

import app.listview.PictureView;

/**
 * kind 0 expects a SearchAppsLoader owner and a File, and shows the file's parent directory. Any
 * other kind passes owner and a List to Ic.a.
 */
public final class FileCacheRunnable implements Runnable {

    public final int kind;
    public final Object owner;
    public final Object file;

    public FileCacheRunnable(final int kind, final Object owner, final Object file) {
        this.kind = kind;
        this.owner = owner;
        this.file = file;
    }

    @Override
    public final void run() {
        final int kind = this.kind;
        switch (kind) {
            case 0:
                final PictureView view = (PictureView) ((SearchAppsLoader) this.owner).getPresenter();
                // Skipped when no view is attached.
                if (view != null) {
                    view.showMessage(((File) this.file).getParentFile().getAbsolutePath());
                }
                return;
            default:
                // The served AppMetrica 7.6.0 Ic has no static a(Ic, List): its instance form is called.
                ((Ic) this.owner).a((List) this.file);
        }
    }
}
