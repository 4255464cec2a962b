/*
 * Kotlin two-argument callback for a failed hot-search request. It takes an Integer code and a
 * String message, passes the message to AppDetailCardFactory.reportError with the captured
 * emitter, and logs both values.
 */
package app.comment;

import com.brilatia.aegon.app.activity.AppDetailCardFactory;

import kotlin.jvm.functions.Function2;

import app.log.LogUtils;

public final class SearchFailureHandler implements Function2 {
    public final io.reactivex.ObservableEmitter emitter;

    public SearchFailureHandler(io.reactivex.ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Integer code = (Integer) obj;
        String message = (String) obj2;
        io.reactivex.ObservableEmitter emitter = this.emitter;
        // Reports only while emitter.isDisposed() is false. The warning is logged either way.
        if (!emitter.isDisposed()) {
            AppDetailCardFactory.reportError(message, emitter);
        }
        // The code appears only in this log line, and invoke returns null.
        LogUtils.logWarn("SearchActivityPresenter", "initHotSearchAppList failed, code=%s, msg=%s", code, message);
        return null;
    }
}
