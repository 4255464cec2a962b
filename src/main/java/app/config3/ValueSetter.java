/*
 * Receives one string config value, as KeyedValueCallback delivers it.
 */
package app.config3;

public interface ValueSetter {
    void setValue(String value);
}
