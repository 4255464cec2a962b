package app.common;

/**
 * The class whose simple name tags the shared warning logs of app.logging.Logger2.
 */
public final class TagHolder {
    private TagHolder() {
    }
}
