/*
 * Passes the Disposable that RxJava hands over on subscribe to one of two targets, chosen per
 * instance by caseId: the Releasable's addDisposable or AddTagAgoActivity.handleApiEvent.
 */
package app.comment;

import com.brilatia.aegon.app.activity.AddTagAgoActivity;
import com.brilatia.aegon.main.base.Releasable;

/**
 * caseId 0 needs a Releasable target. Any other caseId needs an AddTagAgoActivity.
 */
public final class AddTagResultHandler implements io.reactivex.functions.Consumer {
    public final int caseId;
    public final Object target;

    public AddTagResultHandler(Object obj, int caseId) {
        this.caseId = caseId;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        // caseId is fixed at construction, so an instance always takes the same branch; a target
        // of the other type fails with ClassCastException inside accept.
        switch (this.caseId) {
            case 0:
                ((Releasable) this.target).addDisposable((io.reactivex.disposables.Disposable) obj);
                return;
            default:
                ((AddTagAgoActivity) this.target).handleApiEvent((io.reactivex.disposables.Disposable) obj);
                return;
        }
    }
}
