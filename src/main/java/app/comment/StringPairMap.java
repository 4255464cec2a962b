/*
 * A final ParamMap of String keys to String values, with nothing added to it.
 */
package app.comment;

import collection.ParamMap;

public final class StringPairMap extends ParamMap<String, String> {
}
