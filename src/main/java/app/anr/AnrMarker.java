/*
 * Empty marker interface with no members or behaviour of its own.
 */
package app.anr;

public interface AnrMarker {
}
