package app.notify.push;

/**
 * An open-measurement ad session of the ad SDK, which is not part of this build (plain stand-in):
 * whether it was started or finished, and its context's creative type, which SessionUtils checks.
 */
public final class AdSession {
    public boolean started;
    public boolean finished;
    public final Context context = new Context();

    /** The session's context: the creative type the session measures. */
    public static final class Context {
        public AdCreativeType creativeType;
    }
}
