package app.card.grid;

import com.brilatia.aegon.app.newcard.impl.widget.HorizontalTranslateRecyclerView;
import com.community.main.me.MeTabLayoutRecyclerViewViewHolder;

/**
 * Target's type must match kind: 0 runs one scroll step, any other kind marks the Me tab holder's
 * tips view shown.
 */
public final class PostRunnable implements Runnable {
    public final int kind;
    public final Object target;

    @Override // java.lang.Runnable
    public final void run() {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                HorizontalTranslateRecyclerView.scrollStep$lambda$0((HorizontalTranslateRecyclerView) target);
                return;
            default:
                {
                    int companion = MeTabLayoutRecyclerViewViewHolder.Companion;
                    ((MeTabLayoutRecyclerViewViewHolder) target).getTipsView().setShown(true);
                    return;
                }
        }
    }

    public PostRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
