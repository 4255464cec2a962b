/*
 * Declares a final String-to-String ParamMap type that adds no members of its own.
 */
package app.comment;

import collection.ParamMap;

public final class StringKeyMap extends ParamMap<String, String> {
}
