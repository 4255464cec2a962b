// Stand-in for Tencent's JCE/WUP codec (the tag/type/value wire format of its TAF services), which no registry
// serves: the encoder and decoder that the vendored login SDK and its messages call, written from those callers.
package jce;

/** Thrown when JCE bytes do not hold what the reader asks for. */
public class JceDecodeException extends RuntimeException {
    public JceDecodeException(String message) {
        super(message);
    }
}
