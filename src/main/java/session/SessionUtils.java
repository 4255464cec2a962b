/*
 * Final class that declares no members.
 */
package session;

public final class SessionUtils {

}
