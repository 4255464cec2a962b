/*
 * Deferred step that hands the BoosterSession captured at construction to callback, or logs the
 * tag and drops the call when no session was captured.
 */
package app.booster2;

import com.brilatia.aegon.utils.AppLogger;

public final class BoosterSessionAction implements kotlin.jvm.functions.Function0<java.lang.Object> {
    public final BoosterCallbackManager.BoosterSession session;
    public final String tag;
    public final kotlin.jvm.functions.Function1 callback;

    public BoosterSessionAction(BoosterCallbackManager.BoosterSession session, String tag, kotlin.jvm.functions.Function1 callback) {
        this.session = session;
        this.tag = tag;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        Object result;
        BoosterCallbackManager.BoosterSession session = this.session;
        // Both branches return Unit, so a dropped call and a delivered one look the same to the
        // caller; only the error log tells them apart.
        if (session == null) {
            AppLogger.e("HuHuSolteZoCallbackManager|SolteZoLog", "drop " + tag + ": no active session");
            result = kotlin.Unit.INSTANCE;
        } else {
            callback.invoke(session);
            result = kotlin.Unit.INSTANCE;
        }
        return result;
    }
}
