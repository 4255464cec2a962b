/*
 * Wraps the experiment map so the manager can return it as ExperimentConfigApi.
 */
package com.dallevex.mtp.dynamicconfig;

import java.util.Map;

import configapi.ExperimentConfigApi;

public final class ExperimentConfig extends ConfigMapBase implements ExperimentConfigApi {
    public ExperimentConfig(final Map configMap) {
        super(configMap);
    }
}
