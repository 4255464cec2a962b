package configapi;

/**
 * The dynamic config client as its users see it.
 */
public interface DynamicConfigApi {

    /**
     * Records what asked for the config (e.g. a network change) and fetches it again.
     */
    void setSource(String source);
}
