/*
 * Process-wide holder for the latest GameInfo, its SearchParams and a lastUpdate value, created
 * lazily with double-checked locking. lastUpdate is -1 until a value is stored. The data fields
 * themselves are plain and unsynchronized.
 */
package app.minigame;

import com.tencent.trpcprotocol.projecta.common.game_info.nano.GameInfo;

import params.SearchParams;

public final class GameInfoHolder {
    public volatile static GameInfoHolder instance;

    public GameInfo gameInfo;
    public long lastUpdate = -1;
    public SearchParams searchParams;

    static public GameInfoHolder getInstance() {
        // The volatile field lets this unlocked check see a fully built instance; the second check
        // inside the lock stops two threads from each creating one.
        if (instance == null) {
            synchronized (GameInfoHolder.class) {
                if (instance == null) {
                    instance = new GameInfoHolder();
                }
            }
        }
        return instance;
    }

}
