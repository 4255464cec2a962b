package com.belrenor.task;

/**
 * Stand-in for the ad SDK's task component, which no registry serves: the tasks of one id (the ad
 * SDK's downloads are not rebuilt), run under the limits of the config last set.
 */
public final class TaskComponent {
    public final String id;
    private volatile TaskConfig config;

    public TaskComponent(String id) {
        this.id = id;
    }

    public void setConfig(TaskConfig config) {
        this.config = config;
    }

    public TaskConfig getConfig() {
        return config;
    }
}
