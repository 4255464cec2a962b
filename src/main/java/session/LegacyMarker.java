/*
 * Deprecated marker interface that declares no members.
 */
package session;

@Deprecated
public interface LegacyMarker {
}
