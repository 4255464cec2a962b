/*
 * Lazily created singleton that holds plugin-load reporting settings and the named events that
 * PluginLoadLogTask reports. The single instance is built with double-checked locking, and its
 * constructor reads settings through the community context.
 */
package app.globals;

import com.community.application.CommunityApplicationLike;

import app.shell.ShellSettings;

public final class PluginLoadConfig {
    public volatile static PluginLoadConfig instance;
    public long startTime;
    public boolean enabled;
    public final boolean costEnabled;

    /** Whether the PLUGIN_RUN_SERVICE load cost was reported (it is reported once). */
    public boolean runServiceReported;

    public static PluginLoadConfig getInstance() {
        if (instance == null) {
            synchronized (PluginLoadConfig.class) {
                if (instance == null) {
                    instance = new PluginLoadConfig();
                }
            }
        }
        return instance;
    }

    public PluginLoadConfig() {
        // Reading AppBootstrap.initState ensures AppBootstrap's static block has run before the
        // settings read.
        int initState = AppBootstrap.initState;
        CommunityApplicationLike.Companion.getClass();
        // Fixed at construction. When it is true, PluginLoadLogTask skips both the report and the
        // log line.
        costEnabled = ShellSettings.getDataBoolean(CommunityApplicationLike.Companion.getContext(), "plugin_load_cost");
    }

    public enum PluginLoadEvent {
        /**
         * Each constant carries the lower-case event name sent with the report.
         */
        PLUGIN_START_LOAD("plugin_start_load"),
        PLUGIN_START_DOWNLOAD("plugin_start_download"),
        PLUGIN_DOWNLOADED("plugin_downloaded"),
        PLUGIN_PLUGIN_ERROR("plugin_plugin_error"),
        PLUGIN_START_INIT("plugin_start_init"),
        PLUGIN_START_INIT_OK("plugin_start_init_ok"),
        PLUGIN_RUN_SERVICE("plugin_run_service");

        private String name;

        PluginLoadEvent(String name) {
            this.name = name;
        }

        public final String getName() {
            return this.name;
        }
    }
}
