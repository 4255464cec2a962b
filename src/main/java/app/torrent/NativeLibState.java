/*
 * Lazily created singleton alongside a static loaded flag. The flag belongs to the class, not to
 * the instance, so it is shared whether or not getInstance has been called.
 */
package app.torrent;

public final class NativeLibState {
    public volatile static NativeLibState instance;
    public static boolean loaded;

    static public NativeLibState getInstance() {
        if (instance == null) {
            synchronized (NativeLibState.class) {
                if (instance == null) {
                    instance = new NativeLibState();
                }
            }
        }
        return instance;
    }


}
