package storagecore;

/**
 * The store that LocalStorage keeps beside its preferences file.
 */
public interface StorageAdapter {
}
