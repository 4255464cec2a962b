package prefs;

/**
 * The shared helper that stores preference edits; LocalStorage makes the one instance lazily.
 */
public final class EditorHelper {
    public static EditorHelper instance;
}
