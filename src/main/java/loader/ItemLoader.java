package loader;

/** Loading of media items for the picture/video picker; its callback receives the loaded items. */
public final class ItemLoader {
    private ItemLoader() {
    }

    /** Handed to a loader together with the list that it fills. */
    public interface LoadCallback {
    }
}
