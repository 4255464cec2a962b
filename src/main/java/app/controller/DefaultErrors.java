package app.controller;

/** The errors that image controllers report when they are not given what they need. */
public final class DefaultErrors {
    /** A controller was built with no request, so there is no value to load. */
    public static final NullPointerException MISSING_VALUE = new NullPointerException("No image request was specified");

    private DefaultErrors() {
    }
}
