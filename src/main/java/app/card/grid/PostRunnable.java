package app.card.grid;

import com.brilatia.aegon.app.newcard.impl.widget.HorizontalTranslateRecyclerView;
import com.community.main.me.MeTabLayoutRecyclerViewViewHolder;

/**
 * Target's type must match kind: 0 starts the strip's auto scroll once its data is set, any other kind marks the Me tab holder's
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
                ((HorizontalTranslateRecyclerView) target).startAutoScroll(LoadMode.DATA_LOAD);
                return;
            default:
                {
                    ((MeTabLayoutRecyclerViewViewHolder) target).getTipsView().showTips(true);
                    return;
                }
        }
    }

    public PostRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
