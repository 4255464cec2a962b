package com.belrenor.task;

/**
 * Stand-in for the ad SDK's task limits, which no registry serves: how many tasks may run at once
 * and how often a failed one is retried.
 */
public final class TaskConfig {
    public final int maxTasks;
    public final int maxRetries;

    public TaskConfig(int maxTasks, int maxRetries) {
        this.maxTasks = maxTasks;
        this.maxRetries = maxRetries;
    }
}
