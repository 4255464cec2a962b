package com.dallevex.mtp.utils.pack;

/**
 * An unchecked exception type that adds only a fixed serialization version identifier.
 */
public class PackException extends RuntimeException {
    private static final long serialVersionUID = -4218633413237051053L;
}
