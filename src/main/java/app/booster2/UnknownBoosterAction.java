/*
 * Deferred step that calls callback with the session captured at construction; when that session
 * is null it logs the tag with boosterId as unknown and drops the call.
 */
package app.booster2;

import com.brilatia.aegon.utils.AppLogger;

public final class UnknownBoosterAction implements kotlin.jvm.functions.Function0<java.lang.Object> {
    public final BoosterCallbackManager.BoosterSession session;
    public final String tag;
    /**
     * boosterId is read only by the error log.
     */
    public final String boosterId;
    public final kotlin.jvm.functions.Function1 callback;

    public UnknownBoosterAction(BoosterCallbackManager.BoosterSession session, String tag, String boosterId, kotlin.jvm.functions.Function1 callback) {
        this.session = session;
        this.tag = tag;
        this.boosterId = boosterId;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        Object result;
        BoosterCallbackManager.BoosterSession session = this.session;
        // Every branch returns Unit, so the caller learns nothing from the return value.
        if (session == null) {
            AppLogger.e("HuHuSolteZoCallbackManager|SolteZoLog", "drop " + tag + ": unknown boosterId=" + boosterId);
            result = kotlin.Unit.INSTANCE;
        } else {
            callback.invoke(session);
            result = kotlin.Unit.INSTANCE;
        }
        return result;
    }
}
