/*
 * Contract for accepting a TextCallback that will later receive string results.
 */
package callbacks;

public interface CallbackRegistrar {
    void subscribe(TextCallback callback);
}
