package netdetect;

import java.util.Map;

/**
 * Told the results that a config request brings for network detection: the experiment values and
 * the params config, each with the tag of the request that asked for them.
 */
public interface NetDetectListener {
    void onExperimentResult(String requestTag, Map map);

    void onParamsConfigResult(String requestTag, Map map);
}
