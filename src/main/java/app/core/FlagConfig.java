/*
 * Holds one lazily built flag set with enabled and verbose true and level 1; getInstance rechecks
 * under the class lock so racing first calls construct it once.
 */
package app.core;

public final class FlagConfig {
    public static FlagConfig instance;
    public final boolean enabled;
    public final boolean verbose;
    public final int level;

    public FlagConfig() {
        enabled = true;
        verbose = true;
        level = 1;
    }

    public static FlagConfig getInstance() {
        if (instance == null) {
            synchronized (FlagConfig.class) {
                // The second null test under the lock stops a thread that waited on the lock from
                // building a second instance.
                if (instance == null) {
                    instance = new FlagConfig();
                }
            }
        }
        return instance;
    }
}
