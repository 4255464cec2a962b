package jce;

/** Thrown when JCE bytes do not hold what the reader asks for. */
public class JceDecodeException extends RuntimeException {
    public JceDecodeException(String message) {
        super(message);
    }
}
