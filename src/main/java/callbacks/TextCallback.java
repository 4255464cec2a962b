/*
 * Single-method callback that receives one string result.
 */
package callbacks;

public interface TextCallback {
    void onResult(String value);
}
