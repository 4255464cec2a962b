package pluginhost;

import com.tencent.shadow.dynamic.host.PluginManagerUpdater;

import java.io.File;

/**
 * Hands the downloaded plugin directory to DynamicPluginManager. The directory cannot change after
 * construction.
 */
public final class PluginDirUpdater implements PluginManagerUpdater {
    public final File dir;

    public PluginDirUpdater(File dir) {
        this.dir = dir;
    }

    public final File getDir() {
        return this.dir;
    }
}
