package collection;

import java.util.ArrayList;

/**
 * Small ordered map of request or report parameters. Entries keep the order in which their keys
 * were first put, so {@link #keyAt}/{@link #valueAt} walk them in that order; putting a key again
 * replaces its value in place.
 */
public class ParamMap<K, V> {
    private final ArrayList<K> keys = new ArrayList<>();
    private final ArrayList<V> values = new ArrayList<>();
    public int size;

    public V put(K key, V value) {
        int index = indexOfKey(key);
        if (index >= 0) {
            return values.set(index, value);
        }
        keys.add(key);
        values.add(value);
        size = keys.size();
        return null;
    }

    public V get(Object key) {
        int index = indexOfKey(key);
        return index >= 0 ? values.get(index) : null;
    }

    public int indexOfKey(Object key) {
        for (int i = 0; i < keys.size(); i++) {
            K k = keys.get(i);
            if (k == null ? key == null : k.equals(key)) {
                return i;
            }
        }
        return -1;
    }

    public K keyAt(int index) {
        return keys.get(index);
    }

    public V valueAt(int index) {
        return values.get(index);
    }

    public int size() {
        return size;
    }

    public boolean isEmpty() {
        return size == 0;
    }
}
