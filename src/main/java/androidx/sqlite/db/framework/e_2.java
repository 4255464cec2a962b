package androidx.sqlite.db.framework;

/**
 * Whether the app is debuggable, as the diagnosis and crash start-up code see it: null until
 * BuglyInitializer reads the application's FLAG_DEBUGGABLE. Errors are rethrown unless it is false.
 */
public final class e_2 {

    public static Boolean d;

    private e_2() {
    }
}
