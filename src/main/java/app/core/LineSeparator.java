package app.core;

/**
 * Gives implementers the platform line separator as a constant, read once from the line.separator
 * system property.
 */
public interface LineSeparator<T> {

    String LINE_SEPARATOR = System.getProperty("line.separator");
}
