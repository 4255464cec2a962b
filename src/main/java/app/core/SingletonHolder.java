/*
 * Lazily creates one shared SingletonHolder on the first getInstance call; rechecking under the
 * class lock keeps racing first callers from constructing a second.
 */
package app.core;

public final class SingletonHolder {
    public static SingletonHolder instance;

    public static SingletonHolder getInstance() {
        if (instance == null) {
            synchronized (SingletonHolder.class) {
                if (instance == null) {
                    instance = new SingletonHolder();
                }
            }
        }
        return instance;
    }
}
