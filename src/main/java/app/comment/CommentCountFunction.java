/*
 * Reports a failed call: the Integer first argument, as text, and the String second argument go to
 * ServiceException.create, and the result is shown on the owning CommentPresenter's view.
 */
package app.comment;

import com.brilatia.aegon.main.base.EmptyMarker;

import app.error.ServiceException;
import app.listview.CommentRequestListener;
import kotlin.jvm.functions.Function2;

public final class CommentCountFunction implements Function2 {
    public final CommentPresenter owner;

    public CommentCountFunction(CommentPresenter commentPresenter, boolean z, int i, int i2) {
        this.owner = commentPresenter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Integer num = (Integer) obj;
        EmptyMarker releasable = this.owner.getPresenter();
        // With no view attached the error is dropped; null is returned either way.
        if (releasable != null) {
            ((CommentRequestListener) releasable).showError(ServiceException.create(num.toString(), (String) obj2));
        }
        return null;
    }
}
