package configapi;

import java.util.Map;

/**
 * Read-only view of the experiment values that the dynamic config delivers (key to value).
 */
public interface ExperimentConfigApi extends Iterable<Map.Entry<String, String>> {
}
