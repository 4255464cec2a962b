package service;

/**
 * Stand-in for the outside service registry's ServiceProvider (not served by any registry). The app
 * only names its Impl type, as the tag of the logger that ads.ProviderFactory creates.
 */
public final class ServiceProvider {

    private ServiceProvider() {
    }

    /** The implementation side of a provided service. */
    public interface Impl {
    }
}
