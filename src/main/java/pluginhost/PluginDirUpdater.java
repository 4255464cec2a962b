package pluginhost;

import com.tencent.shadow.dynamic.host.PluginManagerUpdater;

import java.io.File;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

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

    @Override
    public File getLatest() {
        return this.dir;
    }

    // Nothing newer can arrive: the update is already finished with the same directory.
    @Override
    public Future<File> update() {
        return CompletableFuture.completedFuture(this.dir);
    }
}
